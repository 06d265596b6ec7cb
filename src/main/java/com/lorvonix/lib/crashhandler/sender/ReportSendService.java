package com.lorvonix.lib.crashhandler.sender;

import app.http.a_2;

import ep.am_2;
import ep.ba_2;

import java.util.List;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each part is one deflate-compressed report file named by its report id.
 */
public interface ReportSendService {
	@Multipart
	@POST(a = "upload/uploadCrushLog")
	a_2<ba_2> postReportLog(@Part List<am_2.b_2> reportFiles);
}
