// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** A request whose body is read as text, in the reply's charset (UTF-8 when none is given). */
public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parseResponse(byte[] body, String contentType) {
        Charset charset = Charset.forName("UTF-8");
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        if (type != null && type.charset() != null) charset = type.charset();
        return new String(body, charset);
    }
}
