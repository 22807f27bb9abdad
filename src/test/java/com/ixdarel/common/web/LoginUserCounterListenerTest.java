/*
 * Drives LoginUserCounterListener with Spring mock servlet objects. Each session is preceded by
 * requestInitialized for a request from a chosen remote address. The static count is then checked
 * against its value at the start of the test.
 */
package com.ixdarel.common.web;

import static org.junit.Assert.assertEquals;

import javax.servlet.ServletRequestEvent;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

public class LoginUserCounterListenerTest {

	private final LoginUserCounterListener listener = new LoginUserCounterListener();
	private final MockServletContext context = new MockServletContext();

	/**
	 * The session event carries no address, so the test relies on the listener taking it from the
	 * request initialized just before.
	 */
	private HttpSessionEvent sessionFrom(String address) {
		MockHttpServletRequest request = new MockHttpServletRequest(context);
		request.setRemoteAddr(address);
		listener.requestInitialized(new ServletRequestEvent(context, request));
		return new HttpSessionEvent(new MockHttpSession(context));
	}

	/**
	 * join makes the other thread's listener calls finish before the next assertion runs.
	 */
	private void onAnotherThread(Runnable job) throws InterruptedException {
		Thread thread = new Thread(job);
		thread.start();
		thread.join();
	}

	@Test
	public void countsEachAddressOnceUntilItsSessionEnds() {
		// The count is static and shared across tests, so each test compares against this baseline
		// rather than zero.
		int before = LoginUserCounterListener.getCurrentLoginUserCount();
		listener.sessionCreated(sessionFrom("10.0.0.1"));
		listener.sessionCreated(sessionFrom("10.0.0.1"));
		assertEquals(before + 1, LoginUserCounterListener.getCurrentLoginUserCount());

		HttpSessionEvent second = sessionFrom("10.0.0.2");
		listener.sessionCreated(second);
		assertEquals(before + 2, LoginUserCounterListener.getCurrentLoginUserCount());

		listener.sessionDestroyed(second);
		assertEquals(before + 1, LoginUserCounterListener.getCurrentLoginUserCount());
	}

	@Test
	public void sessionsCountUnderTheirOwnRequestsAddressAndEndByTimeout() throws Exception {
		int before = LoginUserCounterListener.getCurrentLoginUserCount();
		HttpSessionEvent first = sessionFrom("10.0.1.1");
		onAnotherThread(() -> listener.sessionCreated(sessionFrom("10.0.1.2")));
		listener.sessionCreated(first);
		assertEquals(before + 2, LoginUserCounterListener.getCurrentLoginUserCount());

		// This thread has initialized no request, so the session must be matched on its own.
		onAnotherThread(() -> listener.sessionDestroyed(first));
		onAnotherThread(() -> listener.sessionCreated(sessionFrom("10.0.1.2")));
		assertEquals(before + 1, LoginUserCounterListener.getCurrentLoginUserCount());
	}
}
