package com.valneno.pointwall;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wall page in a browser (HtmlUnit), fed the stand-in server's ad list. Robolectric's runner
 * only because HtmlUnit's script engine reads android.os.Build, on the test class path.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPageTest {
	@Test
	public void anDataListsEachAdsNameAndPoints() throws Exception {
		try (WebClient browser = new WebClient()) {
			HtmlPage page = browser.getPage(new File("src/main/wall/android/index.html").toURI().toURL());
			page.executeJavaScript("anData(" + Files.readString(Path.of("stubs/test/data/adlist")) + ")");
			String text = page.asNormalizedText();
			assertTrue(text, text.contains("天气小助手 120积分\n记账本 80积分"));
		}
	}
}
