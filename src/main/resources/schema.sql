create table ts_usr (
	c_id integer primary key,
	c_nam varchar(64),
	c_stf_id varchar(32)
);

create table ts_mail (
	c_id integer primary key,
	c_from varchar(256),
	c_subject varchar(256),
	c_senddate timestamp,
	c_size integer,
	c_gesnum integer,
	c_secretflg varchar(1),
	c_folder varchar(64)
);

create table ts_fax (
	c_id integer primary key,
	c_from varchar(256),
	c_subject varchar(256),
	c_senddate timestamp,
	c_size integer,
	c_folder varchar(64)
);

create table ts_distributehistory (
	c_id integer primary key,
	c_datetime timestamp,
	c_userid integer,
	c_mailid integer,
	c_flag varchar(1)
);
