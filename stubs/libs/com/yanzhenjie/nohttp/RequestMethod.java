// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

/** HTTP method of a request: GET sends the params in the query string, POST in the body. */
public enum RequestMethod {
    GET, POST
}
