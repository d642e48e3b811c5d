import com.evbebex.net.HttpClientUtils;

/**
 * Prints the page at URL decoded in CHARSET.
 * Run: java -cp "target/classes:target/dependency/*" example/FetchPage.java URL CHARSET
 */
public class FetchPage {

	public static void main(String[] args) {
		System.out.println(HttpClientUtils.getHtml(args[0], args[1]));
	}

}
