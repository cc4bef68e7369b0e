/*
 * Wraps a StatisticsStore that holds events between capture and sending. addEvent saves an Event,
 * and getCachedEvents reads the stored entries as strings. toJsonArray and pollFirstEvent hand
 * entries out and delete them from the store as they do so, so a caller that then fails to use the
 * returned text cannot read those entries back from the store.
 */
package com.galvevio.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue {
    public static ChangeQuickRedirect patchRedirect;
    private final StatisticsStore store;

    public EventQueue(StatisticsStore store) {
        this.store = store;
    }

    public List<String> getCachedEvents() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2376, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.store.getEventList();
    }

    /**
     * Each entry that parses as a JSON object goes in as one; any other entry, such as the query
     * string that StatisticsStore.saveEvent stores for an event, goes in as a string. All are
     * removed from the store.
     */
    public String toJsonArray(List<String> eventLists) {
        PatchProxyResult result =
            PatchProxy
                .proxy(new Object[] {eventLists}, this, patchRedirect, false, 2377, new Class[] {List.class},
                    String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONArray jsonArray = new JSONArray();
        Iterator<String> iterator = eventLists.iterator();

        while (iterator.hasNext()) {
            String eventList = iterator.next();

            try {
                JSONObject jsonObject = new JSONObject(eventList);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                jsonArray.put(eventList);
            }
        }

        this.store.removeEvents(eventLists);
        return jsonArray.toString();
    }

    /**
     * Takes element 0 of the given list, not the store's own order; an empty list yields an empty
     * string, which is still passed to removeEvent.
     */
    public String pollFirstEvent(List<String> eventLists) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {eventLists}, this, patchRedirect, false, 2378, new Class[] {List.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String firstEvent = "";
        if (eventLists.size() > 0) {
            firstEvent = eventLists.get(0);
        }

        this.store.removeEvent(firstEvent);
        return firstEvent;
    }

    public void addEvent(Event event) {
        if (PatchProxy.proxy(new Object[] {event}, this, patchRedirect, false, 2379, new Class[] {Event.class},
            void.class).isSupported) {
            return;
        }
        this.store.saveEvent(event);
    }
}
