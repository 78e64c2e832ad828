/*
 * Reads a URL's whole response as one UTF-8 string. The \A delimiter makes the scanner's single
 * token run to the end of input, and an empty body gives "" because hasNext is false.
 */
package com.plugin.apps.telanganatemples;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class WebRequest {
	// method 1 is a GET, the only call the app makes; gives the answer's body, or "" when the call fails
	public String makeWebServiceCall(String url, int method) {
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return "";
		}
	}
}
