-- Tables written by com.syratro.sms.infobank and com.syratro.allin.db. Column order follows each
-- class's columnName array, since getByPrimaryKey reads SELECT * by position.

CREATE TABLE EM_Smt_Tran (
    mt_pr                 NUMBER(12)     NOT NULL PRIMARY KEY,
    mt_refkey             VARCHAR2(20),
    priority              VARCHAR2(2),
    date_client_req       DATE,
    content               VARCHAR2(255),
    callback              VARCHAR2(25),
    service_type          VARCHAR2(2),
    msg_status            VARCHAR2(1),
    broadcast_yn          VARCHAR2(1),
    recipient_num         VARCHAR2(25),
    date_mt_sent          VARCHAR2(14),
    date_rslt             VARCHAR2(14),
    date_mt_report        VARCHAR2(14),
    mt_report_code_ib     VARCHAR2(4),
    mt_report_code_ibtype VARCHAR2(1),
    carrier               NUMBER(4),
    rs_id                 VARCHAR2(20),
    recipient_net         NUMBER(4),
    recipient_npsend      VARCHAR2(1),
    country_code          VARCHAR2(8),
    charset               VARCHAR2(20),
    msg_type              NUMBER(4),
    crypto_yn             VARCHAR2(1)
);

CREATE TABLE EM_Mmt_Tran (
    mt_pr                 NUMBER(12)     NOT NULL PRIMARY KEY,
    mt_refkey             VARCHAR2(20),
    priority              VARCHAR2(2),
    msg_class             VARCHAR2(1),
    date_client_req       DATE,
    subject               VARCHAR2(40),
    content_type          NUMBER(4),
    content               VARCHAR2(4000),
    attach_file_group_key NUMBER(12),
    callback              VARCHAR2(25),
    service_type          VARCHAR2(2),
    broadcast_yn          VARCHAR2(1),
    msg_status            VARCHAR2(1),
    recipient_num         VARCHAR2(25),
    date_mt_sent          VARCHAR2(14),
    date_rslt             VARCHAR2(14),
    date_mt_report        VARCHAR2(14),
    mt_report_code_ib     VARCHAR2(4),
    mt_report_code_ibtype VARCHAR2(1),
    carrier               NUMBER(4),
    rs_id                 VARCHAR2(20),
    recipient_net         NUMBER(4),
    recipient_npsend      VARCHAR2(1),
    country_code          VARCHAR2(8),
    charset               VARCHAR2(20),
    msg_type              NUMBER(4),
    crypto_yn             VARCHAR2(1)
);

CREATE TABLE EM_Smt_Client (
    mt_pr                 NUMBER(12)     NOT NULL,
    mt_seq                NUMBER(6)      NOT NULL,
    msg_status            VARCHAR2(1),
    recipient_num         VARCHAR2(25),
    change_word1          VARCHAR2(20),
    change_word2          VARCHAR2(20),
    change_word3          VARCHAR2(20),
    change_word4          VARCHAR2(20),
    change_word5          VARCHAR2(20),
    date_mt_sent          VARCHAR2(14),
    date_rslt             VARCHAR2(14),
    date_mt_report        VARCHAR2(14),
    mt_report_code_ib     VARCHAR2(4),
    mt_report_code_ibtype VARCHAR2(1),
    carrier               NUMBER(4),
    rs_id                 VARCHAR2(20),
    recipient_net         NUMBER(4),
    recipient_npsend      VARCHAR2(1),
    country_code          VARCHAR2(8),
    PRIMARY KEY (mt_pr, mt_seq)
);

CREATE TABLE TA_Service_Error (
    service_code          VARCHAR2(4),
    service_name          VARCHAR2(50),
    merchant_id           VARCHAR2(20),
    merchant_name         VARCHAR2(50),
    affiliater_code       VARCHAR2(20),
    affiliater_name       VARCHAR2(50),
    error_message         VARCHAR2(255),
    occur_time            VARCHAR2(14),
    log_file_name         VARCHAR2(255)
);
