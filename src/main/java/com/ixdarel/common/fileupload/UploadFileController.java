/*
 * Handles multipart POST uploads at /support/file/upload and saves each file part with an image
 * extension into the userphoto directory of the web application. Form fields are skipped, and a
 * file part without an image extension ends the request with 400 Bad Request. The request comes
 * from RequestContextHolder, not from the ModelMap argument, and the handler returns null.
 */
package com.ixdarel.common.fileupload;

import com.ixdarel.common.resp.CommonResp;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/support/file")
public class UploadFileController {
	@RequestMapping(value = "/upload" , method = RequestMethod.POST)
	public @ResponseBody CommonResp uploadFile(final ModelMap model) throws Exception {
		
		// RequestContextHolder returns the attributes Spring bound to the current thread, which
		// are ServletRequestAttributes in a servlet container.
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder
		        .getRequestAttributes();
		        HttpServletRequest request = servletRequestAttributes.getRequest();
		CommonResp commonResp = new CommonResp();

		DiskFileItemFactory fac = new DiskFileItemFactory(); 
		ServletFileUpload upload = new ServletFileUpload(fac); 
		// parseRequest reads the whole multipart body; with default settings, DiskFileItemFactory
		// keeps small items in memory and writes larger ones to temporary files.
		List<FileItem> fileList = upload.parseRequest(request); 
		Iterator<FileItem> it = fileList.iterator(); 
		String name =""; 
		while (it.hasNext()) { 
		   FileItem item = it.next(); 
		   if (!item.isFormField()) { 
		     name = item.getName();
		     // The name is lowercased first, so "PHOTO.JPG" passes while "photo.jpg.exe" is
		     // rejected; parts saved before a rejected one stay on disk.
		     if (!FilenameUtils.isExtension(name.toLowerCase(), new String[] {"jpg", "jpeg", "png", "gif", "bmp"})) {
		       throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "not a photo: " + name);
		     }
			
			InputStream in = item.getInputStream();
			// copyInputStreamToFile below creates missing parent directories, overwrites an
			// existing file of the same name and closes the item's stream.
			String realpath = request.getSession().getServletContext().getRealPath("/userphoto/");
			 
		    // keep only the bare file name so the upload stays inside the photo directory
		    FileUtils.copyInputStreamToFile(in, new File(realpath+"/"+FilenameUtils.getName(item.getName()).replace(" ",""))); 

		   } } 
		


		return null;
	}
	
	
}
