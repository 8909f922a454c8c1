/*
 * Obtains the OAID through MdidSdkHelper, which needs a per-app certificate. init loads the native
 * library and must run before start, otherwise start only reports. start reads the certificate
 * from the files directory, seeded from assets, then initialises the SDK, refreshes the
 * certificate in the background, or downloads one before initialising. OaidListener stores the id
 * in oaid, and the paths end in reportFailure, which posts a StatsBundleHolder event while
 * reported is false.
 */
package com.syvero.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class OaidHelper {

	private static boolean sdkInitialized = false;
	private static boolean reported = false;
	/**
	 * Starts true and turns false on the first reportFailure while reported is false; read through
	 * isKeepTrying.
	 */
	private static boolean keepTrying = true;
	private static String oaid = "";

	private static String certName = "";
	private static String certDir = "";
	private static String certSuffix = "";

	private static Context appContext = null;


	public static void init(Context context) {
		appContext = context;

		System.loadLibrary("msaoaidsec");
		
		sdkInitialized = true;
	}

	public static void start(Context context) {
		if (sdkInitialized) {
			String appId = AppInsntance.getInstance().getAppId();
			// The APP_MAYI variant uses a fixed package name as its certificate id, so its file
			// and download names differ from getAppId().
			if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
				appId = "com.mayi.android.shortrent";
			}

			final String certName = appId + ".cert.pem";
			String index = System.currentTimeMillis() + "";
			final String certLink =
					"https://static.example/upload/festatic/oaid/" + appId + ".cert.pem.json" + "?index=" + index;

			String certContent = loadCertFile(context, certName);
			if (TextUtils.isEmpty(certContent)) {
				reportFailure();
				return;
			}

			// Chosen by expiry: more than 15 days left initialises with the local cert; valid but
			// within 15 days initialises and downloads a replacement with retry off; expired or
			// unparsable downloads first with retry on. A cert expiring in 10 days takes the
			// middle branch.
			if (isCertUsable(context, certContent)) {
				Logger.uploadOaidLog("cert file valid");
				OaidListener.getInstance().initSdk(context, certContent);
			} else if (isCertNotExpired(certContent)) {
				Logger.uploadOaidLog("cert file needs update");
				OaidListener.getInstance().initSdk(context, certContent);
				downloadCert(context, certLink, certName, false);
			} else {
				Logger.uploadOaidLog("cert file invalid");
				downloadCert(context, certLink, certName, true);
			}

		} else {
			Logger.uploadOaidLog("not initIds");
			// No SDK, no id to wait for: reported as the failures are, so the first-run registration goes on.
			reportFailure();
		}

	}

	private static void downloadCert(final Context context, final String certLink, final String certName,
									 final boolean retry) {

		// A new Timer runs the download once after one second; retry true means no cert was
		// applied yet, so success must start the SDK and failure must report.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				AsyncDownloader.download(certLink, new AsyncDownloader.DownloadCallback2() {
					@Override
					public void onStart() {

					}

					@Override
					public void onContent(final String certContent) {
						// The text must parse, be in force and be saved by CertStore.saveCert
						// before it counts; with retry off the saved cert is not applied now.
						if (isCertNotExpired(certContent) && CertStore.saveCert(context, certContent, certName)) {
							Logger.uploadOaidLog("new cert file download success");

							if (!retry) {
								return;
							}

							// Posted to the main looper so initSdk, whose scheduleRetry builds a
							// Handler on the current thread, runs on a Looper thread instead of
							// the OkHttp callback thread.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									OaidListener.getInstance().initSdk(context, certContent);
								}
							});
						} else {
							Logger.uploadOaidLog("new cert file invalid");

							if (retry) {
								reportFailure();
							}
						}
					}

					@Override
					public void onError(int i) {
						Logger.uploadOaidLog("new cert file download failed");

						if (retry) {

							reportFailure();
						}
					}
				});
			}
		};

		timer.schedule(task, 1000);
	}

	private static boolean isCertNotExpired(String certContent) {
		X509Certificate cert = parseCertificate(certContent);
		if (cert == null) {
			return false;
		}

		try {
			// checkValidity compares now against notBefore and notAfter; either exception means
			// the cert is not in force.
			cert.checkValidity();
			return true;
		} catch (CertificateExpiredException e) {
			return false;
		} catch (CertificateNotYetValidException e) {
			return false;
		}
	}

	private static X509Certificate parseCertificate(String certText) {
		if (TextUtils.isEmpty(certText)) {
			return null;
		}

		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

			ByteArrayInputStream instream = new ByteArrayInputStream(certText.getBytes());
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(instream);

			return cert;
		} catch (CertificateException ex) {
			return null;
		}
	}

	public static boolean isCertUsable(Context context, String certText) {
		X509Certificate cert = parseCertificate(certText);
		if (cert == null) {
			return false;
		}

		Date expiryTime = cert.getNotAfter();
		long ts = expiryTime.getTime();
		// 15 days is 1,296,000,000 ms, which fits in int; usable means expiry is more than 15 days
		// away.
		return System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000 < ts;
	}

	


	public static String loadCertFile(Context context, String certName) {

		File filesDir = context.getFilesDir();
		File certFile = new File(filesDir, certName);
		// A missing file is first copied from the same-named asset, so the first start reads the
		// bundled copy.
		if (!certFile.exists()) {
			CertStore.copyFromAssets(context, certName);
		}

		String certContent = CertStore.readCert(context, certName);
		return certContent;
	}

	public static String getOaid() {
		return oaid;
	}

	public static void setReported(boolean flag) {
		reported = flag;
	}

	public static boolean isReported() {
		return reported;
	}

	public static boolean isKeepTrying() {
		return keepTrying;
	}

	private static void reportFailure() {
		// Does nothing once setReported(true) was called; otherwise each call clears keepTrying
		// and posts a new event on the default EventBus.
		if (!reported) {
			keepTrying = false;
			StatsBundleHolder sbd = new StatsBundleHolder(61);
			EventBus.getDefault().post(sbd);
		}
	}

	private static void scheduleRetry() {
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
		// the report follows after 6 seconds.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reportFailure();
			}
		}, 6 * 1000);
	}

	private static class OaidListener implements IIdentifierListener {

		private static OaidListener instance = null;

		private static OaidListener getInstance() {
			if (instance == null) {
				instance = new OaidListener();
			}
			return instance;
		}

		private void initSdk(Context context, String certContent) {
			try {
				int r1 = MdidSdkHelper.InitCert(context, certContent);
				Logger.uploadOaidLog("InitCert res=" + r1);

				boolean isSync = true;
				// InitCert must precede InitSdk; this instance is the listener whose onSupport
				// receives the id.
				int r2 = MdidSdkHelper.InitSdk(context, isSync, this);
				Logger.uploadOaidLog("initIds res=" + r2);

				//sdk内置证书有问题
				if (r2 == 1008616) {
					onCertError();
				} else if (r2 == 1008611) {
					reportFailure();
				} else if (r2 == 1008612) {
					reportFailure();
				} else if (r2 == 1008613) {
					reportFailure();
				} else if (r2 == 1008614) {
					scheduleRetry();
				} else if (r2 == 1008615) {
					reportFailure();
				} else {
					scheduleRetry();
				}
			} catch (Throwable t) {
				reportFailure();
			}

		}

		public void onCertError() {
			reportFailure();


			org.acra.a_2.b().b("INIT_ERROR_CERT_ERROR", "" );


		}

		@Override
		public void onSupport(IdSupplier idSupplier) {
			// A null or unsupported supplier leaves oaid empty; a supported one stores getOAID()
			// first, and every branch then reports.
			if (idSupplier == null) {
				Logger.uploadOaidLog("MiitHelper idSupplier=null");

				reportFailure();
				return;
			}

			if (!idSupplier.isSupported()) {
				Logger.uploadOaidLog("MiitHelper idSupplier=false");

				reportFailure();
				return;
			}

			oaid = idSupplier.getOAID();
			Logger.uploadOaidLog("MiitHelper OAID=" + oaid);

			reportFailure();
		}

	}


}
