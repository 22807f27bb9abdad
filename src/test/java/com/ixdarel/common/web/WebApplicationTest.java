package com.ixdarel.common.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ixdarel.common.encrypt.DesEncryptUtil;
import com.ixdarel.common.exception.EncryptException;

import java.io.File;
import java.nio.file.Files;
import java.security.Key;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class WebApplicationTest {

	@Rule
	public TemporaryFolder webRoot = new TemporaryFolder();

	private MockMvc mvc;
	private Key key;

	@Controller
	public static class EchoController {
		@RequestMapping({"/test/echo", "/test/plain"})
		public String echo(HttpServletRequest request, ModelMap model) {
			model.put("received", request.getAttribute("secret"));
			model.put("answer", "hello");
			return "result";
		}
	}

	@Before
	public void setUp() throws Exception {
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setServletContext(new MockServletContext("file:" + webRoot.getRoot().getPath()));
		context.setConfigLocation("classpath:spring-mvc.xml");
		context.refresh();
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		key = DesEncryptUtil.readKeyFromFile(new File(getClass().getResource("/resources/key/desKey.dat").toURI()));
	}

	@Test
	public void uploadSavesPhotosUnderBareNamesAndRefusesOtherFiles() throws Exception {
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"a\"; filename=\"my photo.png\"\r\n\r\nPNG\u0000bytes\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"b\"; filename=\"../x/a b.JPG\"\r\n\r\nsome text\r\n--XyZ--\r\n";
		mvc.perform(post("/support/file/upload").contentType("multipart/form-data; boundary=XyZ").content(body.getBytes("ISO-8859-1")))
				.andExpect(status().isOk()).andExpect(content().string(""));

		File photos = new File(webRoot.getRoot(), "userphoto");
		assertArrayEquals("PNG\u0000bytes".getBytes("ISO-8859-1"), Files.readAllBytes(new File(photos, "myphoto.png").toPath()));
		assertEquals("some text", new String(Files.readAllBytes(new File(photos, "ab.JPG").toPath()), "ISO-8859-1"));
		assertEquals(2, photos.list().length);

		body = "--XyZ\r\nContent-Disposition: form-data; name=\"c\"; filename=\"notes.txt\"\r\n\r\nsome text\r\n--XyZ--\r\n";
		mvc.perform(post("/support/file/upload").contentType("multipart/form-data; boundary=XyZ").content(body.getBytes("ISO-8859-1")))
				.andExpect(status().isBadRequest());
		assertEquals(2, photos.list().length);

		mvc.perform(get("/support/file/upload")).andExpect(status().isMethodNotAllowed());
	}

	@Test
	public void listedValuesAreDecryptedOnTheWayInAndEncryptedOnTheWayOut() throws Exception {
		String secret = new String(DesEncryptUtil.encrypt(key, "top secret".getBytes("utf-8")));
		Map<String, Object> model = mvc.perform(post("/test/echo").param("secret", secret))
				.andReturn().getModelAndView().getModel();
		assertEquals("top secret", model.get("received"));
		assertEquals("hello", new String(DesEncryptUtil.decrypt(key, ((String) model.get("answer")).getBytes("utf-8")), "utf-8"));

		model = mvc.perform(post("/test/plain").param("secret", secret)).andReturn().getModelAndView().getModel();
		assertNull(model.get("received"));
		assertEquals("hello", model.get("answer"));
	}

	@Test
	public void listedValueThatIsNotCipherTextFails() throws Exception {
		try {
			mvc.perform(post("/test/echo").param("secret", "not cipher text"));
		} catch (Exception e) {
			assertTrue(e.getCause() instanceof EncryptException);
			return;
		}
		throw new AssertionError("no EncryptException");
	}
}
