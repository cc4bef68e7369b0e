/*
 * Part of the backend stand-in (see Backend): what the app reads at start and on its main
 * screens, all from data.json's "config" (public configs by key, the client config, the launch
 * config, with an entry for each H5 package of data.json's "h5Packages", whose zip it serves at
 * /h5/{name}.zip), the notices, and the regions (cities, schools, provinces with their cities by region
 * code) that the profile's pickers list;
 * the device check, which grades the memory and storage that the app reports against data.json's
 * thresholds;
 * and the student's delivery addresses, which requests create and edit and which are kept in
 * memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

class Settings {
    private static final String[] ADDRESS_FIELDS = {"contact_name", "contact_phone", "country", "province", "city",
            "district", "street", "detail"};

    private final Backend backend;
    private final JsonObject config;
    /** Each account's addresses, in the order they were made. */
    private final Map<Integer, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    /** The address that an order is to be delivered to, by order id. */
    private final Map<String, Map<String, Object>> orderAddresses = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    Settings(Backend backend) {
        this.backend = backend;
        config = backend.data.getAsJsonObject("config");
        backend.route("/api/1/config/get_public_config", this::publicConfig);
        backend.route("/api/1/config/client_config", call -> {
            // the help centre's page is one of this server's
            JsonObject client = config.getAsJsonObject("client_config").deepCopy();
            client.addProperty("helper_url", backend.url() + client.get("helper_url").getAsString());
            for (Map.Entry<String, JsonElement> h5 : backend.data.getAsJsonObject("h5Packages").entrySet()) {
                client.add(h5.getKey() + "_config", h5Config(h5.getKey(), h5.getValue().getAsJsonObject()));
            }
            return Backend.ok(client);
        });
        backend.route("/h5/", call -> {
            JsonElement files = backend.data.getAsJsonObject("h5Packages").get(call.path.replaceAll("^/h5/|\\.zip$", ""));
            return files != null ? Bundles.zip(files.getAsJsonObject()) : Backend.fail(404, "no such package: " + call.path);
        });
        backend.route("/api/1/config/get_launch_config", call -> Backend.ok(config.get("launch_config")));
        backend.route("/api/1/notice/list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", backend.data.get("notices"));
            return Backend.ok(data);
        });
        backend.route("/api/1/device/check_device", this::checkDevice);
        backend.route("/api/1/region/get_all_citys", call -> cities());
        backend.route("/api/1/personal/list_area", call -> Backend.ok(backend.data.get("districts")));
        backend.route("/api/1/region/get_all_schools", call -> schools(call.get("city_id", "")));
        backend.route("/api/1/region/get_schools", call -> searchSchools(call.get("school_name", "")));
        backend.route("/api/1/pay/get_order_addresses", call -> backend.accounts.withAccount(call, this::addressList));
        backend.route("/api/1/pay/create_order_address", call -> backend.accounts.withAccount(call, a -> saveAddress(call, a, null)));
        backend.route("/api/1/pay/update_order_address", call -> backend.accounts.withAccount(call, a -> saveAddress(call, a, call.get("id", ""))));
        backend.route("/api/1/pay/update_order_contact_address", call -> backend.accounts.withAccount(call, a -> addressOrder(call, a)));
    }

    /**
     * An H5 package's entry in the client config, from the files it holds: its config.json's
     * version, the MD5 of its zip, its file count and the zip's address.
     */
    private JsonObject h5Config(String name, JsonObject files) {
        JsonObject h5 = new JsonObject();
        h5.add("version", JsonParser.parseString(files.get(name + "/config.json").getAsString()).getAsJsonObject().get("version"));
        h5.addProperty("md5", Bundles.md5(Bundles.zip(files)));
        h5.addProperty("file_nums", files.size());
        h5.addProperty("zip_url", backend.url() + "/h5/" + name + ".zip");
        return h5;
    }

    private Object publicConfig(Backend.Call call) {
        JsonObject configs = config.getAsJsonObject("public");
        String key = call.get("key", "");
        return configs.has(key) ? Backend.ok(configs.get(key)) : Backend.fail(404, "no such config: " + key);
    }

    /** Level 1 (good) to 3 (too low) of a value in MB, by the item's two thresholds, with its tip. */
    private Map<String, Object> grade(String item, long mb) {
        JsonObject check = config.getAsJsonObject("device_check").getAsJsonObject(item);
        int level = mb >= check.getAsJsonArray("thresholds").get(0).getAsLong() ? 1
                : mb >= check.getAsJsonArray("thresholds").get(1).getAsLong() ? 2 : 3;
        Map<String, Object> grade = new LinkedHashMap<>();
        grade.put("level", level);
        grade.put("tips", check.getAsJsonArray("tips").get(level - 1).getAsString());
        return grade;
    }

    /** The device check: memory, free memory and free storage graded; the device takes its worst grade. */
    private Object checkDevice(Backend.Call call) {
        long memory = Long.parseLong(call.get("memory_size", "0"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memory", grade("memory", memory));
        data.put("memory_rest", grade("memory_rest", memory - Long.parseLong(call.get("memory_usage", "0"))));
        data.put("disk_rest", grade("disk_rest", Long.parseLong(call.get("disk_size", "0")) - Long.parseLong(call.get("disk_usage", "0"))));
        int worst = 1;
        int sum = 0;
        for (String item : new String[]{"memory", "memory_rest", "disk_rest"}) {
            int level = (Integer) ((Map<?, ?>) data.get(item)).get("level");
            worst = Math.max(worst, level);
            sum += level;
        }
        JsonObject device = config.getAsJsonObject("device_check").getAsJsonObject("device");
        data.put("level", worst);
        data.put("score", 100 - 20 * (sum - 3));
        data.put("rank", device.getAsJsonArray("ranks").get(worst - 1).getAsString());
        data.put("device_tips", device.getAsJsonArray("tips").get(worst - 1).getAsString());
        return Backend.ok(data);
    }

    private Object cities() {
        List<JsonElement> all = new ArrayList<>();
        List<JsonElement> hot = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            if (city.remove("hot") != null && e.getAsJsonObject().get("hot").getAsBoolean()) {
                hot.add(city);
            }
            all.add(city);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("citys", all);
        data.put("hotCitys", hot);
        return Backend.ok(data);
    }

    /** The schools of a city, by level: primary, middle and high schools. */
    private Object schools(String cityId) {
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        for (String level : new String[]{"primary", "middle", "high"}) {
            data.put(level + "Schools", new ArrayList<>());
        }
        for (JsonElement e : backend.data.getAsJsonArray("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (school.get("city_id").getAsString().equals(cityId)) {
                data.get(school.get("level").getAsString() + "Schools").add(Map.of("schoolId", school.get("id").getAsInt(), "name", school.get("name").getAsString()));
            }
        }
        return Backend.ok(data);
    }

    private Object searchSchools(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("schools")) {
            if (!name.isEmpty() && e.getAsJsonObject().get("name").getAsString().contains(name)) {
                found.add(idAndName(e.getAsJsonObject()));
            }
        }
        return Backend.ok(found);
    }

    private static Map<String, Object> idAndName(JsonObject item) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", item.get("id").getAsInt());
        bean.put("name", item.get("name").getAsString());
        return bean;
    }

    private Object addressList(Accounts.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_addresses", addresses.getOrDefault(account.id, List.of()));
        return Backend.ok(data);
    }

    /** Creates an address, or edits the account's address of the given id; a default one goes first. */
    private Object saveAddress(Backend.Call call, Accounts.Account account, String id) {
        List<Map<String, Object>> mine = addresses.computeIfAbsent(account.id, a -> new CopyOnWriteArrayList<>());
        Map<String, Object> address = null;
        for (Map<String, Object> a : mine) {
            if (String.valueOf(a.get("id")).equals(id)) {
                address = a;
            }
        }
        if (id != null && address == null) {
            return Backend.fail(404, "地址不存在");
        }
        if (address == null) {
            address = new ConcurrentHashMap<>();
            address.put("id", ids.getAndIncrement());
            mine.add(address);
        }
        for (String field : ADDRESS_FIELDS) {
            address.put(field, call.get(field, ""));
        }
        if ("1".equals(call.get("is_default"))) {
            mine.remove(address);
            mine.add(0, address);
        }
        return Backend.ok(null);
    }

    /** Delivers an order (order_id or yz_order_id) to the account's default address. */
    private Object addressOrder(Backend.Call call, Accounts.Account account) {
        List<Map<String, Object>> mine = addresses.getOrDefault(account.id, List.of());
        String order = call.get("order_id", call.get("yz_order_id", ""));
        if (mine.isEmpty() || order.isEmpty()) {
            return Backend.fail(404, mine.isEmpty() ? "请先填写收货地址" : "订单不存在");
        }
        orderAddresses.put(order, mine.get(0));
        return Backend.ok(null);
    }
}
