// Stand-in for xUtils 2's request parameters (form body fields).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    /**
     * Takes only string fields, while xUtils 2 also accepts files and query-string parameters.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /**
     * The body fields as an application/x-www-form-urlencoded string.
     */
    public String encodeBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (String[] param : bodyParams) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(param[1] == null ? "" : URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
