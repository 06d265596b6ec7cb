/*
 * Retrofit API for the crash-log upload: it posts every multipart part in one request and returns
 * the raw response body.
 */
package com.lorvonix.lib.crashhandler.sender;

import app.http.ApiCall;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReportSendService {
	@Multipart
	@POST("upload/uploadCrushLog")
	ApiCall<ResponseBody> postReportLog(@Part List<MultipartBody.Part> reportFiles);
}
