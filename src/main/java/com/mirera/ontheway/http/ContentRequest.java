/*
 * An OkHttpRequest subclass that carries a string body and its media type; ContentRequestBuilder
 * creates it and calls build to get a RequestCall.
 */
package com.mirera.ontheway.http;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ContentRequest extends OkHttpRequest
{
    private MediaType mediaType;
    private String content;

    /**
     * Used when the caller gives no media type: plain text in UTF-8.
     */
    private static MediaType defaultMediaType = MediaType.parse("text/plain;charset=utf-8");

    public ContentRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id)
    {
        super(url, tag, params, headers,id);
        this.content = content;
        this.mediaType = mediaType;

        // Null content is rejected here, at construction, before any request is built.
        if (this.content == null)
        {
            Exceptions.illegalArgument("the content can not be null !");
        }
        if (this.mediaType == null)
        {
            this.mediaType = defaultMediaType;
        }

    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // Encodes content with the charset of mediaType, as RequestBody.create does for strings.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.get().build();
    }
}
