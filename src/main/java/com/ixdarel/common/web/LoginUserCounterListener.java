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
	private HttpServletRequest request;
	private static List<String> clientIPList = new ArrayList<String>();

	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}

	public void destroy() {	}

	public void requestDestroyed(ServletRequestEvent event) {
		
	}

	public void requestInitialized(ServletRequestEvent event) {
		request = (HttpServletRequest) event.getServletRequest();	
	}

	public void sessionCreated(HttpSessionEvent sessionEvent) {
		String loginIP = request.getRemoteAddr();
		boolean isLogin = false;
		for (String tmpIp : clientIPList) {
			if(loginIP.equals(tmpIp)) {
				isLogin = true;
			}
		}
		if(!isLogin) {
			clientIPList.add(loginIP);
			currentLoginUserCount++;
		}	
	}

	public void sessionDestroyed(HttpSessionEvent sessionEvent) {
		String logoutIp = request.getRemoteAddr();
		if(currentLoginUserCount > 0) {
			Iterator<String> iterator = clientIPList.iterator();
			while (iterator.hasNext()) {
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
