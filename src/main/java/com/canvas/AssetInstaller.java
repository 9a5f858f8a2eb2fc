package com.canvas;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset folder, with everything under it, into the app's files under the same path.
 */
public class AssetInstaller {

	private final Context mContext;
	private final String mFolder;

	public AssetInstaller(Context context, String folder) {
		mContext = context;
		mFolder = folder;
	}

	public void execute() throws IOException {
		install(mContext.getAssets(), mFolder);
	}

	// An asset path that lists no entries is a file.
	private void install(AssetManager assets, String path) throws IOException {
		String[] names = assets.list(path);
		if (names != null && names.length > 0) {
			for (String name : names) {
				install(assets, path + "/" + name);
			}
			return;
		}
		File file = new File(mContext.getFilesDir(), path);
		file.getParentFile().mkdirs();
		InputStream in = assets.open(path);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
