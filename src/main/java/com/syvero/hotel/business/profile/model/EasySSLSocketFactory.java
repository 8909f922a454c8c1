/*
 * Supplies TLS sockets to Apache HttpClient's connection layer, either by opening a new connection
 * or by layering TLS over an existing socket. Both createSocket paths draw from one SSLContext
 * that getSSLContext builds on first use and keeps in the instance, and connectSocket falls back
 * to the no-argument createSocket when no socket is passed. Each path that returns a connected TLS
 * socket first checks the peer's certificate against the host name. Every method first checks the
 * static $flashChange hook and, when it is set, hands its call to that hook instead of running its
 * own body.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient socket factory whose SSL context uses the platform's default trust managers.
 */
public class EasySSLSocketFactory implements LayeredSocketFactory,
		SocketFactory {

	/**
	 * When non-null, each method below passes its call to this hook as a signature string plus an
	 * Object array holding this (absent in the static method) and the arguments, then returns the
	 * hook's result.
	 */
	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = 8900024737823324095L;

	private SSLContext sslcontext = null;

	/**
	 * Null key managers, trust managers and random source make init use the installed defaults;
	 * any failure, such as no TLS provider, is rethrown as IOException.
	 */
	private static SSLContext createEasySSLContext() throws IOException {
		FlashChange change = $flashChange;
		if (change != null) {
			return (SSLContext) change
					._access$dispatch(
							"createEasySSLContext.()Ljavax/net/ssl/SSLContext;",
							new Object[0]);
		}
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, null);
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSSLContext() throws IOException {
		FlashChange change = $flashChange;
		if (change != null) {
			return (SSLContext) change
					._access$dispatch(
							"getSSLContext.()Ljavax/net/ssl/SSLContext;",
							new Object[] { this });
		}
		// Built on first use, then reused for every later socket from this instance.
		if (this.sslcontext == null) {
			this.sslcontext = createEasySSLContext();
		}
		return this.sslcontext;
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Socket) change
					._access$dispatch(
							"connectSocket.(Ljava/net/Socket;Ljava/lang/String;ILjava/net/InetAddress;ILorg/apache/http/params/HttpParams;)Ljava/net/Socket;",
							new Object[] { this, sock, host,
									new Integer(port), localAddress,
									new Integer(localPort), params });
		}
		// Both timeouts are milliseconds read from params, and 0 means wait without limit.
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A passed-in socket must already be an SSLSocket, or the cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// Binding happens if an address or a positive port is given. A localPort of 0 or below
			// becomes 0 so the system picks a port, and a null address binds the wildcard, e.g.
			// null with 8080 binds all interfaces on 8080.
			int port1 = (localPort > 0) ? localPort : 0;
			InetSocketAddress isa = new InetSocketAddress(localAddress, port1);
			sslsock.bind(isa);
		}
		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		// On a host-name mismatch the socket is closed before the exception is rethrown, so the
		// caller is not left with an open connection.
		try {
			new BrowserCompatHostnameVerifier().verify(host, sslsock);
		} catch (IOException e) {
			sslsock.close();
			throw e;
		}
		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Socket) change
					._access$dispatch("createSocket.()Ljava/net/Socket;",
							new Object[] { this });
		}
		return getSSLContext().getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Socket) change
					._access$dispatch(
							"createSocket.(Ljava/net/Socket;Ljava/lang/String;IZ)Ljava/net/Socket;",
							new Object[] { this, socket, host,
									new Integer(port), new Boolean(autoClose) });
		}
		SSLSocket sslSocket = (SSLSocket) getSSLContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		new BrowserCompatHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public boolean equals(Object obj) {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Boolean) change._access$dispatch(
					"equals.(Ljava/lang/Object;)Z", new Object[] { this, obj }))
					.booleanValue();
		}
		return ((obj != null) && obj.getClass().equals(
				EasySSLSocketFactory.class));
	}

	@Override
	public int hashCode() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch(
					"hashCode.()I", new Object[] { this })).intValue();
		}
		// A fixed value keeps hashCode consistent with equals, which treats any two instances of
		// this exact class as equal.
		return EasySSLSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Boolean) change._access$dispatch(
					"isSecure.(Ljava/net/Socket;)Z", new Object[] { this,
							socket })).booleanValue();
		}
		return true;
	}
}
