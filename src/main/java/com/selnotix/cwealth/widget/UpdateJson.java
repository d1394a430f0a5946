/*
 * Loads an update description from a JSON file and answers whether a version number is allowed.
 * parse resets every field, then fills newVersion, updateUrl, md5Sum and the owner's
 * mNewVersionName, plus the optional minimum version and blocked-version list. isValidVersion
 * checks a version against those last two. parse returns 0 on success, and -1 when the file cannot
 * be read or a required value is missing or not numeric.
 */
package com.selnotix.cwealth.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnotix.cwealth.util.Logger2;

// 读取和解析更新配置文件
/* package */class UpdateJson {
	public int newVersion; // version to download // 本次通过更新要下载的版本
	public String updateUrl; // 更新的下载地址
	public String md5Sum; // md5sum of the PKG file
	private int minVersion; // 最小有效版本号
	private int[] invalidVersion; // 无效的版本列表

	final UpdateManager owner;

	UpdateJson(UpdateManager manager) {
		super();
		owner = manager;
	}

	// ------------------------------------------------
	// 名称 : parse(String)
	// 功能 : 读取配置文件
	// 参数 : String
	// 说明 : pFile
	// ------------------------------------------------

	public int parse(String pFile) {
		String data = null;

		// Resetting first means values from an earlier call never survive. However, fields stored
		// before a later failure in this call stay set.
		newVersion = 0;
		updateUrl = null;
		md5Sum = new String("00000000000000000000000000000000");
		minVersion = 0;
		// The default blocked list holds only 0, and it stays in place when the file has no
		// invalid_version or an empty one.
		this.invalidVersion = new int[1];
		this.invalidVersion[0] = 0;

		try {
			File file = new File(pFile);
			FileInputStream fr = new FileInputStream(file);
			byte[] bData = new byte[(int) file.length()];

			fr.read(bData);
			fr.close();

			data = new String(bData);
		} catch (FileNotFoundException e) {
			Logger2.e(owner.TAG, "UpdateJSON::Init A" + e.getLocalizedMessage() + " File: " + pFile);
		} catch (IOException e) {
			Logger2.e(owner.TAG, "UpdateJSON::Init B" + e.getLocalizedMessage() + " File: " + pFile);
		}

		if (data != null) {
			try {
				JSONObject aJSON = new JSONObject(data);
				if (aJSON.isNull("new_version") || aJSON.isNull("update_url") || aJSON.isNull("md5sum")) {
					Logger2.e(owner.TAG, "UpdateJSON::Init D not valid update.json file. File: " + pFile);
					return -1;
				}
				// Numbers are read as strings and then parsed. A non-numeric value throws
				// NumberFormatException, which makes parse return -1.
				newVersion = Integer.parseInt(aJSON.getString("new_version"));
				updateUrl = aJSON.getString("update_url");
				md5Sum = aJSON.getString("md5sum");
				// new_version_name is not part of the required-key check, but getString throws
				// when it is absent. In that case parse returns -1 after the three required fields
				// were already stored.
				owner.mNewVersionName = aJSON.getString("new_version_name");
				Logger2.debug(owner.TAG, "tnt__ init__ mNewVersionName = " + owner.mNewVersionName);
				Logger2.info(owner.TAG, String.format("UpdateJSON::Init new_version = %d update_url = %s md5sum = %s",
						newVersion, updateUrl, md5Sum));

				if (!aJSON.isNull("min_version")) {
					minVersion = Integer.parseInt(aJSON.getString("min_version"));
					Logger2.info(owner.TAG, String.format("UpdateJSON::Init min_version = %d", minVersion));
				}

				if (!aJSON.isNull("invalid_version")) {
					JSONArray aVa = aJSON.getJSONArray("invalid_version");

					if (aVa.length() > 0) {
						String aTitleStr = String.format(Locale.getDefault(),
								"UpdateJSON::Init have %d valid_version: ", aVa.length());

						invalidVersion = new int[aVa.length()];
						for (int i = 0; i < aVa.length(); i++) {
							// Entries are read as strings and then parsed, so both 12 and "12" are
							// accepted; a non-numeric entry ends parse with -1.
							invalidVersion[i] = Integer.parseInt(aVa.getString(i));
							aTitleStr += String.format("%d ", invalidVersion[i]);
						}

						Logger2.info(owner.TAG, aTitleStr);
					}
				}
			} catch (JSONException | NumberFormatException e) {
				Logger2.e(owner.TAG, "UpdateJSON::Init C" + e.getLocalizedMessage() + " File: " + pFile);
				return -1;
			}
		} else {
			return -1;
		}

		return 0;
	}

	// ------------------------------------------------
	// 名称 : isValidVersion(int)
	// 功能 : 确认是否合法的版本
	// 参数 : int
	// 说明 : aVersion
	// ------------------------------------------------
	public boolean isValidVersion(int aVersion) {
		// A version is valid only at or above minVersion and outside the blocked list. With
		// minVersion 10 and list [12, 15], 9 and 12 are rejected and 13 is accepted.
		if (aVersion >= minVersion) {
			for (int i = 0; i < invalidVersion.length; i++) {
				if (aVersion == invalidVersion[i]) {
					return false;
				}
			}

			return true;
		}

		return false;
	}
}
