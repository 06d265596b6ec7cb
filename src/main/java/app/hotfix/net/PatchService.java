package app.hotfix.net;

import ep.ba_2;

import ex.b_2;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PatchService {
    @GET
    b_2<ba_2> download(@Url() String url);
}
