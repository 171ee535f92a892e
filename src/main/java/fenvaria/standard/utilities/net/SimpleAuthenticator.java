/*
 * Answers every credential request with the one login and password it was built with, whatever
 * host or scheme asks; a null password throws NullPointerException there.
 */
package fenvaria.standard.utilities.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class SimpleAuthenticator extends Authenticator {

	private String login;
	private String password;

	public SimpleAuthenticator(String login, String password) {
		this.login = login;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(login, password.toCharArray());
	}
}
