/*
 * Stand-in: the remote client-event logging backend is not rebuilt. send() hands the event it
 * built to the app's log (DpsLog, category LOGGING) instead of posting it to a server.
 */
package com.cyrolio.de.weltderwunder.logging;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds client events (what failed, in which issue and article) and sends them.
 */
@Singleton
public class LoggingService {

	public enum ClientEvent {
		VIEWER_ARTICLE_ERROR
	}

	public enum ClientEventErrorType {
		MISSING_DATA,
		XML_PARSE
	}

	public enum ClientEventUnderlyingReason {
		CANNOT_LOAD_ARTICLE
	}

	/**
	 * One event; each setter returns the builder so the calls chain.
	 */
	public static class LogBuilder {
		private String _issueId;
		private ClientEvent _clientEvent;
		private ClientEventErrorType _clientEventErrorType;
		private String _articleId;
		private ClientEventUnderlyingReason _clientEventUnderlyingReason;

		public LogBuilder setIssueId(String issueId) {
			_issueId = issueId;
			return this;
		}

		public LogBuilder setClientEvent(ClientEvent clientEvent) {
			_clientEvent = clientEvent;
			return this;
		}

		public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
			_clientEventErrorType = clientEventErrorType;
			return this;
		}

		public LogBuilder setArticleId(String articleId) {
			_articleId = articleId;
			return this;
		}

		public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason clientEventUnderlyingReason) {
			_clientEventUnderlyingReason = clientEventUnderlyingReason;
			return this;
		}

		/**
		 * Writes one warning line with all fields; unset ones show as null. The builder keeps its
		 * values, so sending again repeats the event.
		 */
		public void send() {
			DpsLog.w(DpsLogCategory.LOGGING, "clientEvent=%s errorType=%s reason=%s issueId=%s articleId=%s",
					_clientEvent, _clientEventErrorType, _clientEventUnderlyingReason, _issueId, _articleId);
		}
	}

	@Inject
	public LoggingService() {
	}

	/**
	 * A fresh builder per event, so no field carries over from an earlier one.
	 */
	public LogBuilder createLogBuilder() {
		return new LogBuilder();
	}
}
