/* Stand-in of the app's server: the parameters of one request (query string, urlencoded or multipart body). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
	final Map<String, String> p = new HashMap<String, String>();
	/** File parts by part name, and the file name each was sent with. */
	final TreeMap<String, byte[]> files = new TreeMap<String, byte[]>();
	final Map<String, String> fileNames = new HashMap<String, String>();

	Req(HttpExchange ex) throws IOException {
		form(ex.getRequestURI().getRawQuery());
		byte[] b = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/form-data"))
			multipart(b, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
		else if (b.length > 0)
			form(new String(b, StandardCharsets.ISO_8859_1));
	}

	String get(String name) {
		return p.get(name);
	}

	private void form(String q) {
		if (q == null)
			return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		// A raw (unencoded) UTF-8 text arrives as one char per byte.
		String t = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		try {
			return URLDecoder.decode(t, "UTF-8");
		} catch (Exception e) {
			return t;
		}
	}

	private void multipart(byte[] b, String boundary) {
		byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(b, d, 0);
		while (i >= 0) {
			int s = i + d.length;
			if (s + 1 >= b.length || (b[s] == '-' && b[s + 1] == '-'))
				break;
			int h = indexOf(b, "\r\n\r\n".getBytes(), s);
			int e = indexOf(b, d, h + 4);
			if (h < 0 || e < 0)
				break;
			String head = new String(b, s, h - s, StandardCharsets.UTF_8);
			byte[] body = Arrays.copyOfRange(b, h + 4, e - 2);
			String name = attr(head, "name"), fn = attr(head, "filename");
			if (fn != null) {
				files.put(name, body);
				fileNames.put(name, fn);
			} else {
				p.put(name, new String(body, StandardCharsets.UTF_8));
			}
			i = e;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++)
				if (b[i + j] != d[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
