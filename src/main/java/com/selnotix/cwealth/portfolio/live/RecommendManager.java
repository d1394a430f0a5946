package com.selnotix.cwealth.portfolio.live;

import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.RecommendStock;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the latest recommendation response, plus the reason ids and feedback ids the
 * user has read. Both read lists are saved to device preferences as JSON.
 */
public class RecommendManager {
	static final String TAG = RecommendManager.class.getSimpleName();

	public static RecommendManager instance;

	Map<String, List<Integer>> recommendData;
	Map<String, List<String>> appData;

	private RequestFactory<RecommendStock> recommendLoader;
	private List<Integer> readReasons;
	private List<String> readFeedbacks;

	private Gson reasonGson;
	private Gson feedbackGson;

	/**
	 * Key inside appData under which the server lists feedback reply ids.
	 */
	private final String feedbackReplyKey = "new_feedback_reply";

	private RecommendManager() {
		this.init();
	}

	private void init() {
		this.recommendLoader = new RequestFactory<RecommendStock>();
		this.reasonGson = new Gson();
		this.feedbackGson = new Gson();

		this.readReasons = this.loadReadReasons();
		this.readFeedbacks = this.loadReadFeedbacks();
	}

	/**
	 * Creates the single instance lazily. The method is synchronized on the class, so concurrent
	 * first calls build only one instance.
	 */
	public static synchronized RecommendManager getInstance() {
		if (instance == null) {
			instance = new RecommendManager();
		}

		return instance;
	}

	/**
	 * Only queues the request. The response arrives later through RecommendResponseListener, which
	 * replaces recommendData and appData.
	 */
	public synchronized void refreshRecommendList() {
		final String url = CommonUtils.buildUrlWithParams("http://d.portfolio-service.example/stock_remark.json.php", null);
		Logger2.debug(TAG, "getRecommendList::url = " + url);

		final Request<RecommendStock> request = this.recommendLoader.createRequest(url, RecommendStock.class,
				createResponseListener(), createErrorListener(), TAG);
		RequestManager.add(request, TAG);
	}

	private CacheAwareCallback<RecommendStock> createResponseListener() {
		return new RecommendResponseListener(this);
	}

	/**
	 * Keeps in readReasons only the ids still present under some key of the latest recommendData,
	 * then saves the list. Example: read [1,2] with data {"a":[2,3]} leaves [2].
	 */
	final void removeReadReasons() {
		List<Integer> reasonsToRemove = new ArrayList<Integer>();
		boolean hasValue;
		
		for (Integer readReasonId: this.readReasons) {
			hasValue = false;
			
			for (final String uniqKey: this.recommendData.keySet()) {
				List<Integer> reasonIds = this.recommendData.get(uniqKey);
				if (reasonIds.contains(readReasonId)) {
					hasValue = true;
				}
			}
			
			if (!hasValue) {
				reasonsToRemove.add(readReasonId);
			}
		}
		
		// Removal runs after the scan because removing from readReasons while iterating it would
		// throw ConcurrentModificationException.
		for (final Integer reasonToRemove: reasonsToRemove) {
			// The Integer argument selects remove(Object), so this removes by value, not by index.
			this.readReasons.remove(reasonToRemove);
		}
		this.saveReadReasons();
	}

	final void filterUnreadFeedbacks() {
		List<String> unreadFeedback = new ArrayList<String>();
		final List<String> newFeedbacks = this.appData.get(this.feedbackReplyKey);
		
		for (final String readFeedback: this.readFeedbacks) {
			if (newFeedbacks == null) {
				break;
			}
			
			if (!newFeedbacks.contains(readFeedback)) {
				unreadFeedback.add(readFeedback);
			}
		}
	}

	private void saveReadReasons() {
		final SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
		editor.putString("read_reasons_for_recommend", this.reasonGson.toJson(this.readReasons));
		editor.commit();
	}

	private void saveReadFeedbacks() {
		final SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
		editor.putString("read_feedbacks_for_recommend", this.feedbackGson.toJson(this.readFeedbacks));
		editor.commit();
	}

	/**
	 * A missing key yields null JSON and Gson returns null. The empty-list fallback keeps
	 * readReasons non-null for every later loop.
	 */
	private List<Integer> loadReadReasons() {
		final String json = SharedPreferencesHolder.getDevicePrefs().getString("read_reasons_for_recommend", null);
		final List<Integer> list = this.reasonGson.fromJson(json, new ReadReasonsTypeToken(this).getType());

		return (list == null) ? new ArrayList<Integer>() : list;
	}

	/**
	 * Same fallback as loadReadReasons, so readFeedbacks is never null.
	 */
	private List<String> loadReadFeedbacks() {
		final String json = SharedPreferencesHolder.getDevicePrefs().getString("read_feedbacks_for_recommend", null);
		final List<String> list = this.feedbackGson.fromJson(json, new ReadFeedbacksTypeToken(this).getType());

		return (list == null) ? new ArrayList<String>() : list;
	}

	private Response.ErrorListener createErrorListener() {
		return new RecommendErrorListener(this);
	}

	/**
	 * True when uniqKey has at least one reason id not yet read. Example: reasons [4,5] with read
	 * [5] gives true; read [4,5] gives false. It returns false before any response has arrived or
	 * for an unknown key.
	 */
	public synchronized boolean isRecommend(String uniqKey) {
		Logger2.debug(TAG, "isRecommend::uniqKey = " + uniqKey);

		boolean out = false;

		if (this.recommendData == null) {
			out = false;
		} else {
			final List<Integer> reasonIds = this.recommendData.get(uniqKey);
			if (reasonIds == null) {
				out = false;
			} else {
				for (final Integer readReasonId : this.readReasons) {
					if (reasonIds.contains(readReasonId)) {
						// This removes from the list held inside recommendData, so read ids stay
						// gone from that key until the next response.
						reasonIds.remove(readReasonId);
					}
				}

				out = reasonIds.size() >= 1;
			}
		}

		return out;
	}

	/**
	 * True when the list under new_feedback_reply holds an id missing from readFeedbacks. A null
	 * or empty list gives false.
	 */
	public synchronized boolean hasUnreadFeedback() {
		boolean out = false;

		if (this.appData == null) {
			out = false;
		} else {
			final List<String> newFeedbacks = this.appData.get(this.feedbackReplyKey);
			if (newFeedbacks == null || newFeedbacks.size() == 0) {
				out = false;
			} else {
				List<String> unreadFeedback = new ArrayList<String>();

				for (final String newFeedback : newFeedbacks) {
					if (!this.readFeedbacks.contains(newFeedback)) {
						unreadFeedback.add(newFeedback);
					}
				}
				Logger2.debug(TAG,"dev unreadFeedback.size()="+unreadFeedback.size());
				out = unreadFeedback != null && unreadFeedback.size() > 0;
			}
		}

		return out;
	}

	/**
	 * Adds every reason of uniqKey to readReasons without duplicates and saves. With no data or an
	 * unknown key, storage is left untouched.
	 */
	public synchronized void markReasonsRead(String uniqKey) {
		if (this.recommendData != null) {
			final List<Integer> reasons = this.recommendData.get(uniqKey);
			if (reasons != null) {
				for (final Integer reason : reasons) {
					if (!this.readReasons.contains(reason)) {
						this.readReasons.add(reason);
					}
				}
				this.saveReadReasons();
			}
		}
	}

	/**
	 * Marks every current reply id as read, skipping duplicates, and saves only when the reply
	 * list exists.
	 */
	public synchronized void markFeedbacksRead() {
		if (this.appData != null) {
			final List<String> newFeedbacks = this.appData.get(this.feedbackReplyKey);
			if (newFeedbacks != null) {
				for (final String newFeedback : newFeedbacks) {
					if (!this.readFeedbacks.contains(newFeedback)) {
						this.readFeedbacks.add(newFeedback);
					}
				}
				this.saveReadFeedbacks();
			}
		}
	}
}
