/*
 * A fluent builder that collects content and an optional media type alongside the inherited url,
 * tag, params, headers and id, then builds a ContentRequest.
 */
package com.mirera.ontheway.http;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;

public class ContentRequestBuilder extends OkHttpRequestBuilder<ContentRequestBuilder>
{
    private MediaType mediaType;
    private String content;


    public ContentRequestBuilder content(String content)
    {
        this.content = content;
        return this;
    }

    public ContentRequestBuilder mediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build()
    {
        // content must be set before this call, because ContentRequest rejects null content.
        return new ContentRequest(url, tag, params, headers, content, mediaType,id).build();
    }
}
