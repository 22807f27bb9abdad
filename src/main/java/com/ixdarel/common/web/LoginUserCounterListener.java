/*
 * Counts distinct client IP addresses that hold sessions. Each request is kept in a thread local
 * while it runs so that sessionCreated, which receives no request, can read the remote address.
 * That address is saved on the session so that sessionDestroyed can remove it from the shared
 * static list. The count and the list change only inside synchronized methods.
 */
package com.ixdarel.common.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class LoginUserCounterListener implements HttpSessionListener, ServletRequestListener {

	private static int currentLoginUserCount = 0;
	private ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();
	private static List<String> clientIPList = new ArrayList<String>();

	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}

	public void destroy() {	}

	public void requestDestroyed(ServletRequestEvent event) {
		request.remove();
	}

	/**
	 * Must run before sessionCreated on the same thread; otherwise request.get() returns null
	 * there.
	 */
	public void requestInitialized(ServletRequestEvent event) {
		request.set((HttpServletRequest) event.getServletRequest());	
	}

	public synchronized void sessionCreated(HttpSessionEvent sessionEvent) {
		String loginIP = request.get().getRemoteAddr();
		sessionEvent.getSession().setAttribute("loginIP", loginIP);
		boolean isLogin = false;
		for (String tmpIp : clientIPList) {
			if(loginIP.equals(tmpIp)) {
				isLogin = true;
			}
		}
		// An IP already in the list does not raise the count again.
		if(!isLogin) {
			clientIPList.add(loginIP);
			currentLoginUserCount++;
		}	
	}

	public synchronized void sessionDestroyed(HttpSessionEvent sessionEvent) {
		String logoutIp = (String) sessionEvent.getSession().getAttribute("loginIP");
		if(currentLoginUserCount > 0) {
			Iterator<String> iterator = clientIPList.iterator();
			while (iterator.hasNext()) {
				// Each matching entry is removed and decremented; an IP is added at most once, so
				// at most one entry matches.
				if (logoutIp.equals(iterator.next())) {
					iterator.remove();
					currentLoginUserCount--;
				}
			}
		}
	}
	
	public static int getCurrentLoginUserCount() {
		return currentLoginUserCount;
	}

}
