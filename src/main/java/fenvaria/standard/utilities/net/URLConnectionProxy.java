package fenvaria.standard.utilities.net;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public class URLConnectionProxy {

	URLConnection uc = null;
	
	/**
	 * Open a URLConnection class using a Utility Proxy Object.
	 * @param url {@link URL} Instance
	 * @param proxy {@link Proxy} Instance
	 * @throws IOException Will be thrown if cannot open URL Connection
	 */
	@Deprecated
	public URLConnectionProxy(URL url, Proxy proxy) throws UnknownHostException, IOException 
	{
		// The host is resolved before the proxy checks; a host that only the proxy can resolve
		// is neither site local nor loopback.
		InetAddress iaddr = null;
		try { iaddr = InetAddress.getByName(url.getHost()); } catch (UnknownHostException e) { }
		
		//If not defined proxy
		//If not defined proxy server
		//If proxy is set to NOT use site local and host is site local address.
		//If host is loopback address.
		if (proxy == null
			|| proxy.getProxyServerAddress().isEmpty() 
			|| (proxy.isUseProxyForLocalNetwork() == false && iaddr != null && iaddr.isSiteLocalAddress() == true) 
			|| (iaddr != null && iaddr.isLoopbackAddress() == true)) 
		{
			// Direct connection with no proxy argument.
			uc = url.openConnection();
		} else {
			SocketAddress socketAddress = new InetSocketAddress(proxy.getProxyServerAddress(), proxy.getProxyServerPort());
			//If has Auth Require
			if (proxy.getProxyAuthLogin() != null && proxy.getProxyAuthLogin().isEmpty() == false) {
				// This replaces the JVM-wide default authenticator, so these credentials also
				// answer auth challenges from every later connection in the process, not only this
				// one.
				Authenticator.setDefault(
						new SimpleAuthenticator(proxy.getProxyAuthLogin(), proxy.getProxyAuthPassword()));
			}
			// Always an HTTP proxy type, whatever scheme the URL uses.
			java.net.Proxy httpProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
			uc = url.openConnection(httpProxy);
		}
	}

	public URLConnection getURLConnection() {
		return this.uc;
	}
}
