/*
 * Spring MVC interceptor that decrypts selected request parameters before a handler runs and
 * encrypts selected model entries after it. GetEncryptParam supplies, per request URL, which names
 * to process; preHandle stores each decrypted value as a request attribute under the parameter's
 * name, and postHandle overwrites each model entry with its ciphertext. Both steps read the key
 * from the classpath file desKey.dat on every call.
 */
package com.ixdarel.common.web.interceptor;

import com.ixdarel.common.encrypt.DesEncryptUtil;
import com.ixdarel.common.encrypt.GetEncryptParam;

import java.io.File;
import java.security.Key;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.ui.ModelMap;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class EncryptInterceptor implements HandlerInterceptor{

Logger logger=LogManager.getLogger(EncryptInterceptor.class);
	

	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
	String url=request.getRequestURL().toString();
	logger.info("pre--->"+url);
	// A null list means this URL has no encrypted parameters.
	if(GetEncryptParam.getEncryptRequestParams(url)!=null){
		String[] params=GetEncryptParam.getEncryptRequestParams(url);
		Key key=DesEncryptUtil.readKeyFromFile(new File(getClass().getResource("/resources/key/desKey.dat").toURI()));
		for (String param:params) {
			String encryptedValue=request.getParameter(param);
            // The parameter itself stays encrypted, so handlers read the plaintext through
            // getAttribute; a missing parameter makes getBytes throw.
            request.setAttribute(param, new String(DesEncryptUtil.decrypt(key,encryptedValue.getBytes("utf-8")),"utf-8"));
      }
		return true;
		}
	// Both branches let the request proceed.
	return true;
	}

	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler, ModelAndView modelAndView)
			throws Exception {
		String url=request.getRequestURL().toString();
		logger.info("pos--->"+url);
		if(GetEncryptParam.getEncryptResponseParams(url)!=null){
			String[] models=GetEncryptParam.getEncryptResponseParams(url);
			ModelMap modelMap=modelAndView.getModelMap();
			Key key=DesEncryptUtil.readKeyFromFile(new File(getClass().getResource("/resources/key/desKey.dat").toURI()));
			for (String model:models) {
				// Each listed entry must be a String, or the cast throws.
				String encr=(String) modelMap.get(model);
	            // Ciphertext bytes are turned into a String with the platform default charset, not
	            // UTF-8.
	            modelMap.put(model, new String(DesEncryptUtil.encrypt(key,encr.getBytes("utf-8"))));
	      }
	     }
	}
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
	}

}
