/*
 * Turns Retrofit response bodies into objects of the requested type with one shared Gson. A body
 * that starts with '<' is first cut down to the JSON inside the string element. The converter
 * always closes the body, even when parsing throws.
 */
package com.smart.core.pay;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the pay host's ASMX service, which wraps its JSON reply in an XML
 * string element (<string xmlns="...">{...}</string>); a bare JSON reply is read as it is.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String body = value.string().trim();
                    if (body.startsWith("<")) {
                        // Takes the text after the '>' that ends the opening <string ...> tag and
                        // before the last </string>, then undoes XML escaping. &amp; is replaced
                        // last, so "&amp;lt;" becomes the literal "&lt;" and not "<".
                        body = body.substring(body.indexOf('>', body.indexOf("<string")) + 1, body.lastIndexOf("</string>"))
                                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
                    }
                    return gson.fromJson(body, type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
