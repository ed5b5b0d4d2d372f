/*
 * Runs a loopback-only HTTP server on port 8040 that relays each GET or POST to the host in the
 * static _host and streams the upstream body back. start builds a RequestListenerThread, which
 * binds the socket and sets up an Apache HttpCore HttpService with HttpFileHandler as its only
 * handler. Each accepted connection gets its own WorkerThread, which serves requests until the
 * connection ends. _host is static, so every instance and setter shares one upstream host, and it
 * must be non-null before any GET or POST arrives. stop uses the listener that start creates, so
 * it must follow start.
 */
package com.talberix.http;

import com.talberix.util.MusicLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpProxyServer {
	/**
	 * This fixed port is shared by every instance, so a second listener cannot bind while one is
	 * open.
	 */
	public static int LOCAL_HTTP_PROXY_PORT = 8040;
	public static String _host;
	private RequestListenerThread _requestListenerThread;

	public static void setHost(String host) {
		_host = host;
	}
	
	public void setHttpProxyHost(String host) {
		_host = host;
	}

	public HttpProxyServer(String host) {
		_host = host;
	}

	/**
	 * Binding happens in the RequestListenerThread constructor, so a port conflict is thrown here
	 * before any thread starts.
	 */
	public void start() throws Exception {
		_requestListenerThread = new RequestListenerThread(
				LOCAL_HTTP_PROXY_PORT, "/");
		_requestListenerThread.setDaemon(false);
		_requestListenerThread.start();
	}

	/**
	 * Interrupts the listener and closes its socket; worker threads already serving connections
	 * keep running.
	 */
	public void stop() {
		_requestListenerThread.stopService();
	}

	class HttpFileHandler implements HttpRequestHandler {

		/**
		 * docRoot is accepted but not stored; paths are resolved against _host instead.
		 */
		public HttpFileHandler(final String docRoot) {
			super();
		}

		public void handle(final HttpRequest request,
				final HttpResponse response, final HttpContext context)
				throws HttpException, IOException {

			String method = request.getRequestLine().getMethod()
					.toUpperCase(Locale.ENGLISH);
			MusicLog.printLog(
					"METHOD",
					"METHOD: " + method + ", time = "
							+ System.currentTimeMillis());
			// HttpService turns this exception into a 501 reply to the client.
			if (!method.equals("GET") && !method.equals("HEAD")
					&& !method.equals("POST")) {
				throw new MethodNotSupportedException(method + " method not "
						+ "supported");
			}
			MusicLog.printLog("somusic", method);
			// HEAD is answered locally with an audio/mpeg type and no upstream request, so the
			// reply carries no length.
			if (method.equals("HEAD")) {
				response.setStatusCode(HttpStatus.SC_OK);
				response.setHeader("Content-Type", "audio/mpeg");

				return;
			}

			String target = request.getRequestLine().getUri();
			if (_host.endsWith("/")) {
				_host = _host.substring(0, _host.length() - 1);
			}
			String url = _host + target;
			URL urlxy = new URL(url);
			MultiInputStream mInputStream = new MultiInputStream(urlxy);

			String getContentType;
			// Reopens the upstream stream as long as its reply is typed text/vnd.wap.wml, so only
			// a non-WML response is relayed.
			do {
				// 开流读取
				MusicLog.printLog("somusic", "connection open");
				mInputStream.open();

				getContentType = mInputStream.getContentType();
				MusicLog.printLog("somusic", "connection getContent type:"
						+ getContentType);
			} while (getContentType != null
					&& getContentType.contains("text/vnd.wap.wml"));

			// Read after the loop so it describes the response actually relayed; InputStreamEntity
			// treats a negative value as an unknown length.
			long length = mInputStream.getContentLength();
			
			// POST also reaches this point but gets the default 200 reply with no body, even
			// though the upstream stream was opened.
			if (method.equals("GET")) {
				MusicLog.printLog("somusic", "connection getContent length:"
						+ length);

				InputStreamEntity body = new InputStreamEntity(mInputStream,
						length);
				response.setStatusCode(HttpStatus.SC_OK);

				// Any upstream type containing mp3, such as audio/mp3, is sent as audio/mpeg;
				// other types, including null, pass through unchanged.
				if (getContentType != null && getContentType.indexOf("mp3") >= 0) {
					response.setHeader("Content-Type", "audio/mpeg");
				} else {
					response.setHeader("Content-Type", getContentType);
				}
				response.setEntity(body);
			}
			MusicLog.printLog("somusic", "hanler requset is over");
		}
	}

	class RequestListenerThread extends Thread {

		private final HttpParams params;
		private final HttpService httpService;
		private final ServerSocket serversocket;
		private Thread workerThread;

		public RequestListenerThread(final int port, final String docroot)
				throws IOException {
			// getByName(null) is the loopback address, so only on-device clients can connect; a
			// backlog of 0 leaves the queue size to the platform.
			this.serversocket = new ServerSocket(port, 0,
					InetAddress.getByName(null));
			this.params = new BasicHttpParams();
			// Sets a 30 s read timeout per connection, uses 10 KB buffers, and turns off Nagle so
			// small chunks are sent at once.
			this.params
					.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30000)
					.setIntParameter(
							CoreConnectionPNames.SOCKET_BUFFER_SIZE, 10 * 1024)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
							"HttpComponents/1.1");
			// Set up the HTTP protocol processor
			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());

			// Set up request handlers
			HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
			// The "*" pattern sends every request path to this one handler.
			reqistry.register("*", new HttpFileHandler(docroot));

			// Set up the HTTP service
			this.httpService = new HttpService(httpproc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			this.httpService.setParams(this.params);
			this.httpService.setHandlerResolver(reqistry);
		}

		@Override
		public void run() {
			System.out.println("Listening on port "
					+ this.serversocket.getLocalPort());
			// accept blocks, so the interrupt flag alone cannot end the loop; stopService also
			// closes the socket, which makes accept throw and reach a break.
			while (!Thread.interrupted()) {
				try {
					// Set up HTTP connection
					Socket socket = this.serversocket.accept();
					DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
					System.out.println("Incoming connection from "
							+ socket.getInetAddress());
					conn.bind(socket, this.params);

					// Start worker thread
					Thread t = new WorkerThread(this.httpService, conn);
					// Holds only the most recently started worker.
					workerThread = t;
					t.setDaemon(true);
					t.start();
				} catch (InterruptedIOException ex) {
					break;
				} catch (IOException e) {
					System.err.println("I/O error initialising connection thread: "
							+ e.getMessage());
					break;
				}
			}
		}

		public void stopService() {
			interrupt();
			try {
				serversocket.close();
			} catch (IOException e) {
				MusicLog.printLog("iHouPkClient", e);
			}
		}

	}

	class WorkerThread extends Thread {

		private final HttpService httpservice;
		private final HttpServerConnection conn;

		public WorkerThread(final HttpService httpservice,
				final HttpServerConnection conn) {
			super();
			this.httpservice = httpservice;
			this.conn = conn;
		}

		@Override
		public void run() {
			System.out.println("New connection thread");
			HttpContext context = new BasicHttpContext(null);
			try {
				// Serves keep-alive requests on one connection until the client closes it, the
				// read timeout fires, or the thread is interrupted.
				while (!Thread.interrupted() && this.conn.isOpen()) {
					MusicLog.printLog("somusic", "httpservice handleRequest");
					this.httpservice.handleRequest(this.conn, context);
				}
			} catch (ConnectionClosedException ex) {

			} catch (IOException ex) {
				System.err.println("I/O error: " + ex.getMessage() + "\n"
						+ ex.toString());
				MusicLog.printLog("somusic",
						"I/O error: " + ex.getMessage() + "\n" + ex.toString());
				try {
					// The stack trace is appended to this file only if it already exists;
					// otherwise it goes to MusicLog.
					File file = new File("/sdcard/somusic.log");
					if (file.exists()) {
						FileOutputStream fos = new FileOutputStream(file, true);
						PrintStream pt = new PrintStream(fos);
						ex.printStackTrace(pt);
						pt.close();
					} else {
						MusicLog.printLog("iHouPkClient", ex);
					}
				} catch (FileNotFoundException e) {
					MusicLog.printLog("iHouPkClient", e);
				}
			} catch (HttpException ex) {
				System.err.println("Unrecoverable HTTP protocol violation: "
						+ ex.getMessage());

			} catch (Exception e) {
				MusicLog.printLog("iHouPkClient", e);
			} finally {
				try {
					// Runs on every exit path, so the socket is released even after a protocol or
					// I/O error.
					this.conn.shutdown();
				} catch (IOException ignore) {
				}
			}
		}
	}
}
