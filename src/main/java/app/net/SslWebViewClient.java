/*
 * Lets a WebView page load despite an SSL error when the host name matches and the server
 * certificate is signed by one of the certificates bundled into SslManager's trust store. Any
 * other SSL error goes to the base class handling, which cancels the load, and a toast tells the
 * user.
 */
package app.net;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import permission.AppLog;
import app.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class SslWebViewClient extends WebViewClient {
	/**
	 * Recovers the DER bytes from the certificate's saved state, parses them as X.509, then tries
	 * its signature against the public key of each bundled entry. The first key that verifies
	 * returns true. System CA entries are skipped by the alias prefix test.
	 */
	private boolean isUserTrusted(SslCertificate certificate) {
		try {
			X509Certificate cert = null;
			Bundle bundle = SslCertificate.saveState(certificate);
			byte[] bytes = bundle.getByteArray("x509-certificate");
			// No encoded bytes means the certificate cannot be checked, so it counts as untrusted.
			if (bytes == null) {
				return false;
			}
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
			KeyStore trustStore = SslManager.getTrustStore();
			Enumeration<String> aliases = trustStore.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (alias.startsWith("User-Trust-Certificate") && trustStore.isCertificateEntry(alias)) {
					try {
						cert.verify(trustStore.getCertificate(alias).getPublicKey());
						return true;
					} catch (Exception ignored) {
						// not signed by this certificate; try the next one
					}
				}
			}
		} catch (Exception e) {
			// Any parsing or trust store failure is logged and treated as untrusted.
			AppLog.error("SSLWebViewClient", "trust", e);
		}
		return false;
	}

	@Override //WebViewClient
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		AppLog.debug("SSLWebViewClient", "onPageStarted(), URL=" + url);
	}

	@Override //WebViewClient
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override //WebViewClient
	public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		AppLog.warn("SSLWebViewClient", "onReceivedSslError=" + error.toString());
		// A host mismatch is rejected even when the certificate would be trusted.
		if (!error.hasError(SslError.SSL_IDMISMATCH) && isUserTrusted(error.getCertificate())) {
			handler.proceed();
		}
		else {
			super.onReceivedSslError(webView, handler, error);
			ToastUtil.showToast(webView.getContext(), "该网页证书有问题，已取消加载！");
		}
	}
}
