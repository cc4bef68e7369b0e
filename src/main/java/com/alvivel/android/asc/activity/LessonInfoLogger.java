/*
 * Consumer that logs each lesson-info response as a business event named asc_lesson_info_response,
 * with the whole response serialized to JSON as extras. The activity passed to the constructor is
 * not kept.
 */
package com.alvivel.android.asc.activity;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.model.ASCResponse;
import com.alvivel.android.kibana.model.BusinessEvent;
import com.alvivel.android.kibana.model.KibanaBaseEvent;

import io.reactivex.functions.Consumer;

public class LessonInfoLogger implements Consumer {

  public LessonInfoLogger(StreamingClassActivity streamingClassActivity) {
  }

  @Override
  public void accept(Object o) throws Exception {
    ASCResponse response = (ASCResponse) o;
    KibanaBaseEvent event = new BusinessEvent();
    event.event.putEntry("name", "asc_lesson_info_response");
    event.withExtras(ASCSDK.getGson().toJson(response)).send(true);
  }
}
