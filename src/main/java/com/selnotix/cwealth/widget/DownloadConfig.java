/*
 * Reads and writes a small JSON file that records how far a download got, tied to the expected
 * package hash. load accepts the stored offset only when the file's tag equals the fixed tag, its
 * hash matches hash ignoring case, and the offset lies within 0..maxPos. save writes the current
 * tag, hash and pos back, replacing the file.
 */
package com.selnotix.cwealth.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.selnotix.cwealth.util.Logger2;

// 读取和保存临时配置文件
/* package */class DownloadConfig {
	final UpdateManager owner;

	private String tag;
	private String path;
	public String hash;
	public long pos;
	public int maxPos;

	DownloadConfig(UpdateManager manager, String aPath, String aHash) {
		super();
		owner = manager;
		tag = new String("Down.Tag");
		path = aPath;
		hash = aHash;
		pos = 0;
		// Upper bound for a stored offset: 512 * 1024 * 1024 = 536,870,912 bytes.
		maxPos = 512 * 1024 * 1024;
	}

	public int load() {
		String data = null;

		try {
			FileInputStream fr = new FileInputStream(new File(path));
			byte[] bData = new byte[fr.available()];

			fr.read(bData);
			fr.close();

			data = new String(bData);
		} catch (FileNotFoundException e) {
			Logger2.e(owner.TAG, "wGetConfFile::_LoadData A"+ e.getLocalizedMessage()+" File: "+ path);
		} catch (IOException e) {
			Logger2.e(owner.TAG, "wGetConfFile::_LoadData B"+ e.getLocalizedMessage()+ " File: "+ path);
		}

		if (data != null) {
			try {
				JSONObject aJSON = new JSONObject(data);

				// Missing or null keys reject the file, and pos is left as it was.
				if (aJSON.isNull("pos") || aJSON.isNull("hash") || aJSON.isNull("tag")) {
					Logger2.e(owner.TAG, "wGetB::LoadData key pos hash tag not exist");
					return -1;
				}

				String aTemStr;
				aTemStr = aJSON.getString("tag");
				if (aTemStr.equals(tag) == false) {
					Logger2.e(owner.TAG, "wGetB::LoadData invalid conf tag");
					return -1;
				}

				// Both sides are lower-cased with the default locale, so a stored "ABC1" matches
				// an expected "abc1".
				aTemStr = aJSON.getString("hash").toLowerCase(Locale.getDefault());
				if (aTemStr.equals(hash.toLowerCase(Locale.getDefault())) == false) {
					Logger2.e(owner.TAG, String.format("wGetB::LoadData confhash = %s willhash = %s", aTemStr,
							hash.toLowerCase(Locale.getDefault())));
					return -1;
				}

				pos = aJSON.getInt("pos");

				if (pos < 0 || pos > maxPos) {
					Logger2.e(owner.TAG, String.format("wGetB::LoadData invalid pos = %d", pos));
					// An out-of-range offset, such as -5 or 600,000,000, is rejected and pos is
					// reset to 0.
					pos = 0;
					return -1;
				}

				Logger2.info(owner.TAG, String.format("wGetB::LoadData will start pos = %d", pos));

				return 0;
			} catch (JSONException e) {
				Logger2.e(owner.TAG, "wGetConfFile::_LoadData C"+ e.getLocalizedMessage()+ " File: "+ path);
			}
		}

		return -1;
	}

	public int save() {
		String aJsnStr = null;
		try {
			JSONObject aJsn = new JSONObject();

			aJsn.put("tag", tag);
			aJsn.put("hash", hash);
			// Stores the current pos as a JSON number, which load reads back with getInt.
			aJsn.put("pos", pos);

			aJsnStr = aJsn.toString();
		} catch (JSONException e) {
			Logger2.e(owner.TAG, "wGetConfFile::_SaveData A"+ e.getLocalizedMessage()+ " File: "+ path);
		}

		if (aJsnStr != null) {
			try {
				// Opening the stream truncates any existing file, so the previous record is
				// replaced in full.
				FileOutputStream fio = new FileOutputStream(new File(path));
				fio.write(aJsnStr.getBytes());
				fio.close();
			} catch (FileNotFoundException e) {
				Logger2.e(owner.TAG, "wGetConfFile::_SaveData B"+ e.getLocalizedMessage() +" File: "+ path);
			} catch (IOException e) {
				Logger2.e(owner.TAG, "wGetConfFile::_SaveData C"+ e.getLocalizedMessage()+" File: "+ path);
			}
		}

		return -1;
	}
}
