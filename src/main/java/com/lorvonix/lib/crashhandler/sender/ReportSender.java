/*
 * Reads crash reports stored as JSON files in the crash log directory, logs each one as an
 * analytics event, and uploads them to a log server. startCheckAndUpload first queues the
 * analytics pass on a background thread. Then, unless a server-requested quiet period is running,
 * it deletes files past their live time or beyond the maximum count, deflates the remaining files
 * into multipart parts keyed by report id, and posts them. CrashUploadCallback deletes the
 * uploaded files only when the server answers result 1. It also stores new limits from the reply
 * in Config, and the next startCheckAndUpload reads them.
 */
package com.lorvonix.lib.crashhandler.sender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.lorvonix.lib.crashhandler.Config;
import com.lorvonix.lib.crashhandler.CrashHandler;
import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.storage.file.FileStorage;
import com.lorvonix.lib.util.ThreadUtil;

import app.http.ApiCall;
import app.http.ApiResponse;
import app.http.CallAdapterFactory;
import app.http.Callback;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
	/**
	 * initRetrofit assigns the retrofit field, so it must run before retrofit.create below.
	 */
	public ReportSender(Context ctx) {
		this.ctx = ctx;
		initRetrofit();
		fileStore = new FileStorage(ctx);
		reportSendService = retrofit.create(ReportSendService.class);
	}


	private void initRetrofit() {
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		// Request and response bodies are logged only in DEV and TEST; every other run state logs
		// nothing.
		if (CrashHandler.getRunState() == CrashHandler.RunState.DEV || CrashHandler.getRunState() == CrashHandler.RunState.TEST) {
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		} else {
			logging.setLevel(HttpLoggingInterceptor.Level.NONE);
		}
		// The user-id interceptor is added before the logging one, so logged requests already show
		// the header.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.addInterceptor(new Interceptor() {
					// adds the user id header when one is known
					@Override
					public Response intercept(Interceptor.Chain chain) throws IOException {
						Request request = chain.request();
						// Environment is read on each request, so the header carries the user id
						// at send time; no header is added when there is no environment or the id
						// is empty.
						if (Environment.get() != null && !TextUtils.isEmpty(Environment.get().getUserId())) {
							request = request.newBuilder().addHeader("userId", Environment.get().getUserId()).build();
						}
						return chain.proceed(request);
					}
				})
				.addInterceptor(logging)
				.build();
		// This host serves every run state except DEV; the RELEASE branch sets the same value.
		String baseUrl = "https://applog.example/";
		if (CrashHandler.getRunState() == CrashHandler.RunState.DEV) {
			baseUrl = "http://192.168.199.50:8088/";
		} else if (CrashHandler.getRunState() == CrashHandler.RunState.RELEASE) {
			baseUrl = "https://applog.example/";
		}
		// a run or test points this host at the stub server on this machine
		baseUrl = System.getProperty("crash.server.url", baseUrl);
		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addCallAdapterFactory(CallAdapterFactory.create())
				.client(client)
				.build();
	}

	private Retrofit retrofit;
	private Context ctx;
	FileStorage fileStore;
	private ReportSendService reportSendService;

	class CrashUploadCallback implements Callback<ResponseBody> {
		/**
		 * Holds exactly the files whose parts went into this request, so a success deletes only
		 * those and not files skipped by addFileToPart.
		 */
		private Set<File> filesToUpload;

		public CrashUploadCallback(Set<File> filesToUpload) {
			this.filesToUpload = filesToUpload;
		}

		@Override
		public void onFailure(ApiCall<ResponseBody> call, Throwable t) {
			// Failures are only logged, and only in DEV and TEST; the files stay on disk, so the
			// next startCheckAndUpload sends them again.
			if (CrashHandler.getRunState() == CrashHandler.RunState.DEV || CrashHandler.getRunState() == CrashHandler.RunState.TEST) {
				for (File file : filesToUpload) {
					Log.e(CrashHandler.TAG, "crash upload fail:" + file.getName());
				}
				Log.e(CrashHandler.TAG, "crash upload exception:" + t.getMessage());
			}
		}

		@Override
		public void onResponse(ApiCall<ResponseBody> call, ApiResponse<ResponseBody> response) {
			// A non-successful HTTP status is ignored, and the files are kept.
			if (response.isSuccessful()) {
				ResponseBody resBody = response.getBody();
				try {
					byte[] buffer;
					buffer = resBody.bytes();
					String returnValue = new String(buffer);
					JSONObject retJson = new JSONObject(returnValue);
					// optInt gives 0 when result is missing or not numeric, so only an explicit
					// result of 1 counts as accepted.
					if (retJson.optInt("result") == 1) {
						if (CrashHandler.getRunState() == CrashHandler.RunState.DEV || CrashHandler.getRunState() == CrashHandler.RunState.TEST) {
							for (File file : filesToUpload) {
								Log.i(CrashHandler.TAG, "crash upload success: uuid->" + file.getName());
							}
						}
						// Deletion is queued before the data field is parsed, so a bad data field
						// still removes the files but leaves the config unchanged.
						deleteFilesInThread(filesToUpload);


						// optString gives "" when data is missing, and parsing "" throws a
						// JSONException that is caught below, so the config refresh is simply
						// skipped.
						JSONObject data = new JSONObject(retJson.optString("data"));
						if (data != null) {
							refreshSendConfig(data);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads one report file and adds a part to fileParts whose form field name is the report id
	 * and whose body is the deflated JSON text; the part has no filename. Nothing is added when
	 * the id is empty or compression fails.
	 */
	private void addFileToPart(File file, ArrayList<MultipartBody.Part> fileParts) {
		MultipartBody.Part fileToPart;
		String fileContent = fileStore.readString(file);
		String reportId = "";
		try {
			JSONObject crashMap = new JSONObject(fileContent);
			reportId = crashMap.optString(ReportItemType.REPORT_ID.getName());
		} catch (JSONException e) {
			// A file that is not valid JSON is deleted on the spot, and reportId stays empty, so
			// the early return below skips it.
			file.delete();
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(reportId)) {
			return;
		}
		try {
			byte[] compressData = CompressUtil.deflateCompress(fileContent.getBytes());
			fileToPart = MultipartBody.Part.createFormData(reportId, null, RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), compressData));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		fileParts.add(fileToPart);
	}

	/**
	 * Sends an analytics event for every parseable file in the directory, with no age, count or
	 * quiet-period filter and no deletion, so a file that stays on disk is reported again on every
	 * call.
	 */
	private void checkAndUploadToLogServer() {
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				File file = new File(Environment.get().getCrashLogStorePath());
				File[] files = file.listFiles();
				// listFiles returns null when the path is not a directory or cannot be read.
				if (files == null) {
					return;
				}

				for (File f : files) {
					String fileContent = fileStore.readString(f);
					try {
						JSONObject fileJson = new JSONObject(fileContent);
						uploadCrashBriefInfo(fileJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	final void uploadCrashBriefInfo(JSONObject crashInfo) {
		// Sends one "crash" event whose fields come from the report; each missing item becomes ""
		// through itemString.
		final Report report = new Report(crashInfo);
		LogManager.getInstance().logEvent(new LogEventBuilder()
				.pageName("crash")
				.elementId("crash")
				.eventType("crash")
				.putString("crash_id", itemString(report, ReportItemType.REPORT_ID))
				.putString("package_name", itemString(report, ReportItemType.PACKAGE_NAME))
				.putString("exception_msg", itemString(report, ReportItemType.EXCEPTION))
				.putString("stack_trace", itemString(report, ReportItemType.STACK_TRACE))
				.putString("thread_detail", itemString(report, ReportItemType.THREAD_DETAILS))
				.putString("app_crash_time", itemString(report, ReportItemType.APP_CRASH_DATE))
				.putString("app_start_time", itemString(report, ReportItemType.APP_START_DATE))
				.putString("crash_app_version", itemString(report, ReportItemType.APP_VERSION_NAME))
				.putString("feature", getFeature(report))
				, true);
	}

	private String itemString(Report report, ReportItemType type) {
		Object item = report.getItem(type);
		return item == null ? "" : item.toString();
	}

	private String getFeature(Report report) {
		// Picks one stack-trace line to group crashes by. Splitting on a tab followed by "at" puts
		// the exception header at index 0 and one frame in each later piece. For a trace "E:
		// x\n\tat android.View.a\n\tat com.app.Main.b" with package com.app, it returns "
		// com.app.Main.b".
		String stackTrace = (String) report.getItem(ReportItemType.STACK_TRACE);
		Context context = Environment.get().getCtx();
		if (context == null) {
			// Without a context the package name is unknown, so the whole trace is returned.
			return (String) report.getItem(ReportItemType.STACK_TRACE);
		}
		String applicationName = context.getPackageName();
		String[] traceArray = null;
		if (!TextUtils.isEmpty(stackTrace)) {
			traceArray = stackTrace.split("\\tat");
		}
		if (traceArray != null) {
			if (traceArray.length > 1) {
				for (int i = 1; i < traceArray.length; i++) {
					if (traceArray[i].contains(applicationName)) {
						return traceArray[i];
					}
				}
				// No frame mentions the app package, so the exception header stands in.
				return traceArray[0];
			} else if (traceArray.length == 1) {
				// A trace with no frame separator is returned whole.
				return stackTrace;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	public void startCheckAndUpload() {

		// The analytics pass runs before the quiet-period check, so events still go out while
		// uploads are silenced.
		checkAndUploadToLogServer();

		if (System.currentTimeMillis() < Config.getShutupUntilTime()) {
			return;
		}

		final Set<File> needDeleteSet = new HashSet<>();
		// Cutoff = now minus live time; for example, with a live time of seven days, every file
		// last modified more than seven days ago is collected for deletion.
		final long logLiveTime = Calendar.getInstance().getTimeInMillis() - Config.getLogLiveTime();
		File file = new File(Environment.get().getCrashLogStorePath());
		// The filter also collects expired files into needDeleteSet as a side effect, and leaves
		// them out of files.
		File[] files = file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.lastModified() < logLiveTime) {
					needDeleteSet.add(pathname);
					return false;
				}
				return true;
			}
		});
		if (files != null && files.length > 0) {
			LinkedList<File> fileList = new LinkedList<>();
			for (File logFile : files) {
				fileList.add(logFile);
			}

			// Sorts oldest first, so the newest file ends up at the last index.
			Collections.sort(fileList, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					return Long.valueOf(lhs.lastModified()).compareTo(rhs.lastModified());
				}
			});

			ArrayList<MultipartBody.Part> fileParts = new ArrayList<>();

			Set<File> fileSet = new HashSet<>();
			for (int i = fileList.size() - 1; i >= 0; i--) {
				File logFile = fileList.get(i);
				// fileList.size() - i is the file's rank counted from the newest, starting at 1.
				// With five files and a maximum count of 3, indexes 4 to 2 are kept and indexes 1
				// and 0 are deleted.
				if (fileList.size() - i > Config.getMaxLogCount()) {
					needDeleteSet.add(logFile);
				} else {
					int partCount = fileParts.size();
					addFileToPart(logFile, fileParts);
					// A kept file joins the callback set only when addFileToPart
					// produced a part for it.
					if (fileParts.size() > partCount) {
						fileSet.add(logFile);
					}
				}
			}

			// Expired and surplus files are deleted whether or not an upload follows.
			deleteFilesInThread(needDeleteSet);

			if (fileParts.size() > 0) {
				// All kept parts go in one request, and the callback receives only the files that
				// produced a part.
				reportSendService.postReportLog(fileParts).enqueue(new CrashUploadCallback(fileSet));
			}
		}
	}

	/**
	 * The set is iterated later on a background thread, so callers pass a set they no longer
	 * change.
	 */
	private void deleteFilesInThread(final Set<File> needDeleteSet) {
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				for (File needDelete : needDeleteSet) {
					needDelete.delete();
				}
			}
		});
	}

	private void refreshSendConfig(JSONObject data) {
		// maxCount and liveTime are stored only when positive; a missing, zero or negative value
		// keeps the current setting.
		if (data.has("maxCount")) {
			int maxCount = data.optInt("maxCount");
			if (maxCount > 0) {
				Config.saveMaxLogCount(maxCount);
			}
		}
		if (data.has("liveTime")) {
			long liveTime = data.optLong("liveTime");
			if (liveTime > 0) {
				Config.saveLogLiveTime(liveTime);
			}
		}

		if (data.has("shutUpTime")) {
			// shutUpTime is a duration from now, stored as an absolute time; for example, 3600000
			// silences uploads for one hour. Any value is accepted, zero and negative included.
			Config.saveShutupUntilTime(data.optLong("shutUpTime") + Calendar.getInstance().getTimeInMillis());
			if (Environment.get() != null) {
				Context ctx = Environment.get().getCtx();

				if (ctx != null) {
					AlarmManager amgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
					// The broadcast is limited to this package. An RTC alarm does not wake the
					// device, so it may arrive after the quiet period has already ended.
					Intent shutUpOverIntent = new Intent("com.lorvonix.lib.crashhandler.action.shutup.over");
					shutUpOverIntent.setPackage(ctx.getPackageName());
					PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, shutUpOverIntent, PendingIntent.FLAG_ONE_SHOT);
					amgr.set(AlarmManager.RTC, Config.getShutupUntilTime(), pendingIntent);
				}
			}
		}
	}
}
