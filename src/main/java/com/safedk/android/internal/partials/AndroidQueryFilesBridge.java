/*
 * Wraps java.io stream creation for the "com.androidquery" scope. Each method logs the call, does
 * the real file operation, then hands the stream, path or descriptor to CreativeInfoManager.a.
 * Exceptions from the real constructor or getFD reach the caller unchanged, and nothing is
 * reported in that case. The methods are static and share no state.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AndroidQueryFilesBridge {

	public static FileOutputStream fileOutputStreamCtor(File file)
			throws FileNotFoundException {
		Logger.d("AndroidQueryFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidQueryFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
		// Path logging sits in its own try/catch, so a logging failure never stops the file from
		// being opened.
		try {
			Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
		}
		catch (Throwable e) {
			Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + e.getMessage());
		}

		FileOutputStream fileOutputStream = new FileOutputStream(file);
		// The caller receives the value CreativeInfoManager.a returns, not directly the stream
		// opened above.
		return CreativeInfoManager.a("com.androidquery", file.getPath(), fileOutputStream);
	}

	public static FileInputStream fileInputStreamCtor(String pfs)
			throws FileNotFoundException {
		Logger.d("AndroidQueryFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidQueryFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
		Logger.d("SafeDKFiles", "fileInputStreamCtor started, path = "+pfs);
		// Unlike the output case, the stream opened here is returned itself after being reported
		// with its path.
		FileInputStream inputStream = new FileInputStream(pfs);
		CreativeInfoManager.a("com.androidquery", inputStream, pfs);
		return inputStream;
	}

	public static FileDescriptor fileInputStreamGetFD(
			FileInputStream targetInstance) throws IOException {
		Logger.d("AndroidQueryFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidQueryFilesBridge;->fileInputStreamGetFD(Ljava/io/FileInputStream;)Ljava/io/FileDescriptor;");
		Logger.d("SafeDKFiles", "fileInputStreamGetFD started, targetInstance = "+targetInstance);
		// If getFD throws IOException, it propagates before anything is reported.
		FileDescriptor fileDescriptor = targetInstance.getFD();
		CreativeInfoManager.a("com.androidquery", targetInstance, fileDescriptor);

		return fileDescriptor;
	}
}
