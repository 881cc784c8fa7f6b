/*
 * Carries one fax distribution row as strings. It is built like BraneViaDTO but has no c_gesnum or
 * c_secretflg: chained Builder setters collect the values, build() hands the builder to the
 * constructor, which copies them, and the getters read them back. FaxHistoryQueryDAO fills c_id
 * from the c_mailid column and leaves c_operator, c_userid and c_mailid null.
 */
package branevia;

public class FaxHistoryDTO {

	String c_id;
	String c_datetime;
	String c_operator;
	String c_userid;
	String c_mailid;
	String c_nam;
	String c_from;
	String c_subject;
	String c_senddate;
	String c_size;

	/* Builder class */
	public static class Builder {

		/**
		 * Each starts null and holds the last value given to its setter.
		 */
		String c_id;
		String c_datetime;
		String c_operator;
		String c_userid;
		String c_mailid;
		String c_nam;
		String c_from;
		String c_subject;
		String c_senddate;
		String c_size;

		/**
		 * Stores the argument unchanged, null included, and returns this for chaining.
		 */
		public Builder c_id(String c_id) {
			this.c_id = c_id;
			return this;
		}

		public Builder c_nam(String c_nam) {
			this.c_nam = c_nam;
			return this;
		}

		public Builder c_datetime(String c_datetime) {
			this.c_datetime = c_datetime;
			return this;
		}

		public Builder c_operator(String c_operator) {
			this.c_operator = c_operator;
			return this;
		}

		public Builder c_userid(String c_userid) {
			this.c_userid = c_userid;
			return this;
		}

		public Builder c_mailid(String c_mailid) {
			this.c_mailid = c_mailid;
			return this;
		}

		public Builder c_from(String c_from) {
			this.c_from = c_from;
			return this;
		}

		public Builder c_subject(String c_subject) {
			this.c_subject = c_subject;
			return this;
		}

		public Builder c_senddate(String c_senddate) {
			this.c_senddate = c_senddate;
			return this;
		}

		public Builder c_size(String c_size) {
			this.c_size = c_size;
			return this;
		}

		/**
		 * Each call makes a new DTO from the builder's current values, so one builder can produce
		 * several DTOs.
		 */
		public FaxHistoryDTO build() {
			return new FaxHistoryDTO(this);
		}

	}

	/**
	 * A null builder throws NullPointerException; later changes to the builder do not affect this
	 * object.
	 */
	public FaxHistoryDTO(Builder builder) {
		this.c_datetime = builder.c_datetime;
		this.c_id = builder.c_id;
		this.c_mailid = builder.c_mailid;
		this.c_operator = builder.c_operator;
		this.c_userid = builder.c_userid;
		this.c_nam = builder.c_nam;
		this.c_from = builder.c_from;
		this.c_subject = builder.c_subject;
		this.c_senddate = builder.c_senddate;
		this.c_size = builder.c_size;
	}
	
	public String getC_id() {
		return c_id;
	}

	public String getC_datetime() {
		return c_datetime;
	}

	public String getC_operator() {
		return c_operator;
	}

	public String getC_userid() {
		return c_userid;
	}

	public String getC_mailid() {
		return c_mailid;
	}

	public String getC_nam() {
		return c_nam;
	}

	public String getC_from() {
		return c_from;
	}

	public String getC_subject() {
		return c_subject;
	}

	public String getC_senddate() {
		return c_senddate;
	}

	public String getC_size() {
		return c_size;
	}

}
