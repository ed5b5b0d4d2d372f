/*
 * Signs in to, or registers with, the chat server. The account and password fields are prefilled
 * from the app's stored login info. Login ignores the fields and uses the stored values, then on
 * success loads groups and conversations and opens ImMainActivity. Register reads the fields and
 * creates the account with a blocking call on a worker thread, then turns error codes into toasts.
 * Both paths write the shared username and pwd fields from worker threads.
 */
package com.talberix.xkfriendclient.activity.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.xkfriendclient.BaseActivity;

public class LoginIm extends BaseActivity {
    private EditText accountEt;
    private EditText password;
    private String username;
    private String pwd;
    private static final String TAG = "LoginIm";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_im);
        initView();
    }

    private void initView() {
        accountEt=(EditText)findViewById(R.id.account_login_im);
        password=(EditText)findViewById(R.id.password_login_im);
        // App.getUserLoginInfo() must be non-null when this screen opens, or initView throws.
        accountEt.setText(App.getUserLoginInfo().getmImUserName());
        password.setText(App.getUserLoginInfo().getmImEncrypwd());
        // Passing this as the listener relies on BaseActivity implementing View.OnClickListener;
        // onClick below routes both buttons.
        findViewById(R.id.regist_login_im).setOnClickListener(this);
        findViewById(R.id.login_im).setOnClickListener(this);

    }
  /**
   * 登录聊天服务器
   */
  private void login(){
      // Login reads the stored credentials again, so text the user typed into the fields has no
      // effect on signing in.
      username=App.getUserLoginInfo().getmImUserName();
      pwd=App.getUserLoginInfo().getmImEncrypwd();

      new Thread(new Runnable() { // 启动新线程，避免阻塞UI主线程
          @Override
          public void run() {
              EMClient.getInstance().login(username, pwd, new EMCallBack() {
                  //回调
                  @Override
                  public void onSuccess() {
                      // Groups and conversations are loaded before ImMainActivity starts, so that
                      // screen begins with local data already loaded.
                      EMClient.getInstance().groupManager().loadAllGroups();
                      EMClient.getInstance().chatManager().loadAllConversations();
                      Log.d("main", "登录聊天服务器成功！");

                      Intent intent=new Intent(LoginIm.this,ImMainActivity.class);
                      startActivity(intent);
                  }

                  @Override
                  public void onProgress(int progress, String status) {

                  }

                  @Override
                  public void onError(int code, String message) {
                      // Failure is logged and shown to the user on the UI thread.
                      Log.d("main", "登录聊天服务器失败！"+message+"/"+code);
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              Toast.makeText(getApplicationContext(), "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
              });
          }
      }).start();
  }



    /**
     * 创建账户
     */
    private  void openAccount(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Field text is read inside the worker thread and trimmed, and it overwrites
                    // the username and pwd that login also uses.
                    username = accountEt.getText().toString().trim();
                    pwd = password.getText().toString().trim();
                    Log.d(TAG, "run: "+username);
                    // Because createAccount blocks and throws HyphenateException on failure, the
                    // success toast below is reached only after registration returns normally.
                    EMClient.getInstance().createAccount(username, pwd);//同步方法

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Codes map to toasts: 2 is a network error, 203 means the name
                            // exists, 202 means registration failed, 205 means an invalid name,
                            // and any other code gets a generic failure message.
                            int errorCode=e.getErrorCode();
                            if(errorCode==2){
                                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                            }else if(errorCode==203){
                                Toast.makeText(getApplicationContext(), "用户名已存在", Toast.LENGTH_SHORT).show();
                            }else if(errorCode==202){
                                Toast.makeText(getApplicationContext(), "用户名注册失败", Toast.LENGTH_SHORT).show();
                            }else if(errorCode==205) {
                                Toast.makeText(getApplicationContext(), "用户名不合法", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids act; any other view id falls to default and is ignored.
        switch (v.getId()){
            case R.id.login_im:
                login();
                break;
            case R.id.regist_login_im:
                openAccount();
                break;
                default:
                    break;
        }
    }
}
