package com.syratro.sms.infobank;

//EM_smt_tran
public interface SmsStatus
{
  //broadcast_yn: values written to broadcast_yn of EM_smt_tran
  final String BROADCAST = "Y";
  final String NOT_BROADCAST = "N";

  //service_type: values written to service_type, stored as strings
  final String SMS_MT = "0";
  final String CALLBACK_URL = "1";
  final String MMS_MT = "2";
  final String LMS = "3";

  //msg_status: values written to msg_status
  final String SEND_WAITING = "1";
  final String RESULT_WAITING = "2";
  final String DONE = "3";
  final String DUMMY = "9";

}
