/*
 * Looks up, for a URL key, the comma-separated parameter names listed in a classpath properties
 * file, with one file for requests and one for responses. Each lookup returns the names as an
 * array, or null when the URL has no entry.
 */
package com.ixdarel.common.encrypt;

import com.ixdarel.common.exception.EncryptException;

import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

public class GetEncryptParam {
    
	public static String[] getEncryptRequestParams (final String url) throws EncryptException {
	    
	    try {
    		// The file is read again on every call, and every classpath resource with this name is
    		// merged.
    		Properties properties = PropertiesLoaderUtils.loadAllProperties("resources/EncryptRequest.properties");
            String strParams = properties.getProperty(url);
            if (strParams == null) {
                return null;
            }
            
            // Spaces are kept, so "a, b" yields "a" and " b".
            return strParams.split(",");
	    } catch ( Exception e ) {
	        throw new EncryptException(e.getMessage());
	    }
	}
	
	public static String[] getEncryptResponseParams (final String url) throws EncryptException {
	    
	    try {
	        Properties properties = PropertiesLoaderUtils.loadAllProperties("resources/EncryptResponse.properties");
	        String strParams = properties.getProperty(url);
	        if (strParams == null) {
	            return null;
	        }
	        
	        return strParams.split(",");
	    } catch ( Exception e ) {
	        throw new EncryptException(e.getMessage());
	    }
	}
	
}
