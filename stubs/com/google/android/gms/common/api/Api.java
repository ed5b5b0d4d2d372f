/* Stand-in for Google Play services (common), whose 2016 API is not served as used: an API a client may add. */
package com.google.android.gms.common.api;

public final class Api {
}
