/*
 * Loads field metadata, a tree of FieldNode plus a map of common parameters, and uses it to look
 * up defaults, enum options and validation rules by slash-separated path. loadData serves the data
 * from memory, then from preferences under one group, then from the network; a stored copy is
 * returned at once and refreshed in the background, and each accepted network reply is written
 * back with its version. The singleton is created only in loadFromCacheOrFile, so getInstance
 * returns null before the first load. validate reflects over a model's annotated fields and checks
 * each against rules stored under its class's simple name. Every declared method except validate
 * first forwards to the static $flashChange hook when it is set.
 */
package com.syvero.publishhouse.basedata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.base.core.BaseApplication;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.BaseDataResponse;
import logging.Logger;
import validation.ValidateField;
import validation.ValidateManager;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseDataManager {
    public static transient volatile FlashChange $flashChange;
    /**
     * Preference group and keys; persistResponse writes all three and the load path reads them
     * back.
     */
    private static String cacheGroup = "post_house_b";
    private static String basedataKey = "basedata";
    private static String commonDataKey = "common_data";
    private static String versionKey = "version";
    private static BaseDataManager instance;
    public static final long serialVersionUID = 2987084006480279859L;
    private Gson gson;
    /**
     * Null until loaded; a non-null value is what lets loadFromCacheOrFile answer from memory
     * without reading preferences.
     */
    private List<FieldNode> fieldNodes;
    private Map<String, Object> commonParameters;

    public interface BaseDataCallback {
        void onBaseDataLoaded(BaseDataManager manager);
    }

    public static BaseDataManager getInstance() {
        FlashChange incrementalChange = $flashChange;
        // Returns the field as is, which stays null until loadFromCacheOrFile has run once.
        return incrementalChange != null ? (BaseDataManager) incrementalChange._access$dispatch("a.()Lcom/syvero/publishhouse/basedata/a;") : instance;
    }

    /**
     * Static so the anonymous network callback can assign the private field; returns the list it
     * was given.
     */
    public static List setFieldNodes(BaseDataManager manager, List nodes) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/a;Ljava/util/List;)Ljava/util/List;", manager, nodes);
        }
        manager.fieldNodes = nodes;
        return nodes;
    }

    public static Map setCommonParameters(BaseDataManager manager, Map commonParameters) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (Map) incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/a;Ljava/util/Map;)Ljava/util/Map;", manager, commonParameters);
        }
        manager.commonParameters = commonParameters;
        return commonParameters;
    }

    /**
     * Public entry to persistResponse so the network callback can save a reply.
     */
    public static void cacheResponse(String version, BaseDataResponse response) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/publishhouse/model/response/BaseDataResponse;)V", version, response);
        } else {
            persistResponse(version, response);
        }
    }

    public static String getVersion() {
        FlashChange incrementalChange = $flashChange;
        return incrementalChange != null ? (String) incrementalChange._access$dispatch("b.()Ljava/lang/String;") : readVersion();
    }

    public static void loadData(BaseDataCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/a$a;)V", callback);
        } else {
            loadFromCacheOrFile(callback);
        }
    }

    /**
     * Tries three sources in turn and returns after the first that yields data, so the callback
     * runs once per source that answers.
     */
    private static void loadFromCacheOrFile(BaseDataCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("b.(Lcom/syvero/publishhouse/basedata/a$a;)V", callback);
            return;
        }
        if (instance == null) {
            instance = new BaseDataManager();
        }
        // In-memory data wins, and no network request is made in this case.
        if (instance.fieldNodes != null) {
            Logger.debugFormat("BaseDataManager", "Return Cached Data V:%s", readVersion());
            callback.onBaseDataLoaded(instance);
            return;
        }
        // The anonymous TypeToken subclass keeps the generic List<FieldNode> type so preferences
        // can deserialize the stored list.
        Type type = new TypeToken<List<FieldNode>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2716421635588413976L;
        }.getType();
        List<FieldNode> fromFile = (List) PreferenceUtils.getObject(cacheGroup, basedataKey, type);
        if (fromFile != null) {
            Logger.debugFormat("BaseDataManager", "Return File Data V:%s", readVersion());
            instance.fieldNodes = fromFile;
            // Common parameters are read only when the node list was found, so a stored map
            // without nodes is ignored.
            instance.commonParameters = (Map) PreferenceUtils.getObject(cacheGroup, commonDataKey, new TypeToken<Map<String, Object>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6435222035354562891L;
            }.getType());
            callback.onBaseDataLoaded(instance);
            // Refresh in the background after serving the stored copy
            fetchFromNetwork(null);
            return;
        }
        // Nothing stored: the callback goes with the request, so it runs only when a valid reply
        // arrives; on a network error it is never called.
        fetchFromNetwork(callback);
    }

    private static void fetchFromNetwork(final BaseDataCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("c.(Lcom/syvero/publishhouse/basedata/a$a;)V", callback);
            return;
        }
        Type type = new TypeToken<SimpleResponse<BaseDataResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2917530690110218196L;
        }.getType();
        // Sends the stored version as curVersion and uses the current time in milliseconds as the
        // request tag.
        NetAgentBuilder.init().addParam("curVersion", readVersion()).setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcbasicdata").setApiEnum(EnumMerchantRequestType.querypageparamfull).setResponseType(type).setTag(new Date().getTime() + "").setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5411903101641957522L;

            @Override
            public void onNetSuccess(Object model, Object reference) {
                FlashChange incrementalChange2 = $flashChange;
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, model, reference);
                    return;
                }
                if (model instanceof BaseDataResponse) {
                    BaseDataResponse response = (BaseDataResponse) model;
                    // A reply lacking either the version or the page parameters changes nothing
                    // and does not invoke the callback.
                    if (response.curVersion != null && response.pageParameterVos != null) {
                        BaseDataManager.setFieldNodes(BaseDataManager.getInstance(), response.pageParameterVos);
                        BaseDataManager.setCommonParameters(BaseDataManager.getInstance(), response.commonParameterVos);
                        // Logged before cacheResponse, so this shows the version stored before
                        // this reply is saved.
                        Logger.debugFormat("BaseDataManager", "Return Network Data V:%s", BaseDataManager.getVersion());
                        BaseDataManager.cacheResponse(response.curVersion, response);
                        // Null on the background refresh started after serving stored data, so
                        // only the in-memory and stored copies are updated.
                        BaseDataCallback baseDataCallback = callback;
                        if (baseDataCallback != null) {
                            baseDataCallback.onBaseDataLoaded(BaseDataManager.getInstance());
                        }
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object reference) {
                FlashChange incrementalChange2 = $flashChange;
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, reference);
                } else {
                    // Errors are only logged; memory and preferences keep whatever they held.
                    Logger.debug("BaseDataManager", "basedata error:" + error.getMessage());
                }
            }
        }).setContext(BaseApplication.getContext()).sendW();
    }

    /**
     * Returns "" both when no node matches the path and when the node has no default.
     */
    public String getDefaultValue(String fieldPath) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, fieldPath);
        }
        FieldNode node = findFieldNode(fieldPath);
        return (node == null || node.defaultValue == null) ? "" : node.defaultValue;
    }

    public List<FieldOption> getEnumOptions(String fieldPath) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch("b.(Ljava/lang/String;)Ljava/util/List;", this, fieldPath);
        }
        FieldNode node = findFieldNode(fieldPath);
        // Null rather than an empty list when the path is unknown or the node has no enum list.
        if (node == null || node.enumList == null) {
            return null;
        }
        return node.enumList;
    }

    /**
     * Treats className as a node path and nodeName as an option value to match in that node's enum
     * list, returning the first option whose value equals it.
     */
    public static FieldOption findEnumOption(String className, String nodeName, List<FieldNode> fn) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (FieldOption) incrementalChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)Lcom/syvero/publishhouse/basedata/FieldOption;", className, nodeName, fn);
        }
        // Fallback returned for null arguments, an unknown path, a node without enums or no
        // matching value.
        FieldOption dv = new FieldOption("0");
        if (className == null || nodeName == null) {
            return dv;
        }
        FieldNode node = findNodeByPath(className, fn);
        if (node != null && node.enumList != null) {
            for (FieldOption option : node.enumList) {
                if (option.value.equals(nodeName)) {
                    return option;
                }
            }
        }
        return dv;
    }

    /**
     * Returns an empty map when no node matches the path.
     */
    public HashMap<String, String> parseRules(String fieldPath) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (HashMap) incrementalChange._access$dispatch("c.(Ljava/lang/String;)Ljava/util/HashMap;", this, fieldPath);
        }
        FieldNode node = findFieldNode(fieldPath);
        if (node == null) {
            return new HashMap<>();
        }
        Type type = new TypeToken<HashMap<String, String>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4688688401079455642L;
        }.getType();
        // Backslashes are doubled before parsing, so each one in the stored rules reaches the JSON
        // parser escaped.
        String rule = node.rules.replace("\\", "\\\\");
        // When the rules are a JSON array, the rule map is its second element
        String rule2 = new JsonParser().parse(rule).isJsonArray() && new JsonParser().parse(rule).getAsJsonArray().size() > 1 ? new JsonParser().parse(rule).getAsJsonArray().get(1).toString() : rule;
        // For rules ["a",{"k":"v"}] this parses {"k":"v"} into a map of k to v; a plain JSON
        // object is parsed as it stands.
        return (HashMap) getGson().fromJson(rule2, type);
    }

    /**
     * Returns the first non-empty error message, an exception's message, or "" when every checked
     * field passes or the class has no rule node.
     */
    public String validate(Object model) {
        String key = model.getClass().getSimpleName();
        // Rules for a model live under a top-level node named by its simple class name, matched
        // without regard to case.
        FieldNode root = findFieldNode(key);
        if (root == null) {
            Logger.errorFormat("BaseDataManager", "[%s] validate:  class not matched", model.getClass().getName());
            return "";
        }
        Class myClass = model.getClass();
        try {
            List<AnnotatedField> list = new ArrayList<>();
            for (Field field : myClass.getDeclaredFields()) {
                field.setAccessible(true);
                // Fields whose names contain "this" are skipped.
                if (!field.getName().contains("this")) {
                    ValidateField annotation = field.getAnnotation(ValidateField.class);
                    // Only fields annotated with nullable set to false are checked; the
                    // annotation's group is used as the label's string resource id.
                    if (annotation != null && !annotation.nullable()) {
                        list.add(new AnnotatedField(field, annotation.order(), annotation.group()));
                    }
                }
            }
            // Sorts by the annotation order, so the lowest order is checked first and its error is
            // the one returned.
            Collections.sort(list);
            for (AnnotatedField af : list) {
                Object fieldValue = af.field.get(model);
                // For a list field each EnumGroupNode is checked against rules at
                // /ClassName/enumName, using its enumValue and name.
                if (fieldValue instanceof List) {
                    for (Object object : (List) fieldValue) {
                        if (object instanceof EnumGroupNode) {
                            EnumGroupNode enumGroupNode = (EnumGroupNode) object;
                            HashMap<String, String> rule = parseRules(joinPath(key, enumGroupNode.enumName));
                            if (rule != null && rule.size() > 0) {
                                String errMsg = ValidateManager.validate(enumGroupNode.getName(), enumGroupNode.enumValue, rule);
                                if (errMsg != null && !"".equals(errMsg)) {
                                    return errMsg;
                                }
                            }
                        } else {
                            // The first element that is not an EnumGroupNode stops the scan of
                            // this list, and checking moves to the next field.
                            break;
                        }
                    }
                } else {
                    // A plain field is checked against rules at /ClassName/fieldName; a field with
                    // no rules or an empty rule map passes.
                    HashMap<String, String> rule2 = parseRules(joinPath(key, af.field.getName()));
                    if (rule2 != null && rule2.size() > 0) {
                        String errMsg2 = ValidateManager.validate(af.label, af.field.get(model), rule2);
                        if (errMsg2 != null && !"".equals(errMsg2)) {
                            return errMsg2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debugFormat("BaseDataManager", "[%s]validate faild", model.getClass().getName(), e.getMessage());
            // Any exception from reflection, rule parsing or a rule check ends validation, and its
            // message is returned as the error.
            return e.getMessage();
        }
        Logger.debugFormat("BaseDataManager", "[%s]validate success", model.getClass().getName());
        return "";
    }

    /**
     * Searches the tree held by this instance; null when nothing is loaded or the path does not
     * match.
     */
    public FieldNode findFieldNode(String fieldPath) {
        FlashChange incrementalChange = $flashChange;
        return incrementalChange != null ? (FieldNode) incrementalChange._access$dispatch("d.(Ljava/lang/String;)Lcom/syvero/publishhouse/basedata/FieldNode;", this, fieldPath) : findNodeByPath(fieldPath, this.fieldNodes);
    }

    // Walks the node tree by "/"-separated path segments, ignoring case
    public static FieldNode findNodeByPath(String fieldPath, List<FieldNode> root) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (FieldNode) incrementalChange._access$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/syvero/publishhouse/basedata/FieldNode;", fieldPath, root);
        }
        FieldNode fieldNode = null;
        // For "/Order/Price" the fragments are "", "order", "price"; "order" must match a
        // top-level name and "price" one of its children, else null.
        String[] fragments = fieldPath.toLowerCase().split("/");
        int i = 0;
        while (true) {
            if (i < fragments.length) {
                String fragment = fragments[i];
                // An empty fragment, such as the one before a leading slash, is skipped and clears
                // the current match.
                if (!"".equals(fragment)) {
                    if (root == null) {
                        return null;
                    }
                    fieldNode = null;
                    Iterator<FieldNode> it = root.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            FieldNode node = it.next();
                            if (node.name.toLowerCase().equals(fragment)) {
                                fieldNode = node;
                                // Later fragments are matched only among this node's children.
                                root = node.children;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    i++;
                    // A missing intermediate segment ends the walk with null; a missing last
                    // segment leaves fieldNode null, which is returned as well.
                    if (i < fragments.length && fieldNode == null) {
                        return null;
                    }
                } else {
                    i++;
                    fieldNode = null;
                }
            } else {
                break;
            }
        }
        return fieldNode;
    }

    /**
     * Prefixes each fragment with a slash: joinPath("Order", "price") gives "/Order/price", and no
     * fragments give "".
     */
    public static String joinPath(String... fragments) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("a.([Ljava/lang/String;)Ljava/lang/String;", new Object[]{fragments});
        }
        StringBuffer sb = new StringBuffer();
        for (String fragment : fragments) {
            sb.append("/").append(fragment);
        }
        return sb.toString();
    }

    /**
     * Builds the Gson once per instance and reuses it for every parseRules call.
     */
    private Gson getGson() {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (Gson) incrementalChange._access$dispatch("c.()Lcom/google/gson/Gson;", this);
        }
        if (this.gson == null) {
            // HTML escaping is off so rule strings keep characters such as < and = as written.
            this.gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        }
        return this.gson;
    }

    /**
     * Writes nodes, common parameters and version as three separate preference entries.
     */
    private static void persistResponse(String version, BaseDataResponse response) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("b.(Ljava/lang/String;Lcom/syvero/publishhouse/model/response/BaseDataResponse;)V", version, response);
            return;
        }
        Logger.debugFormat("BaseDataManager", "Saving Base Data V:%s", version);
        PreferenceUtils.putObject(cacheGroup, basedataKey, response.pageParameterVos);
        PreferenceUtils.putObject(cacheGroup, commonDataKey, response.commonParameterVos);
        PreferenceUtils.putObject(cacheGroup, versionKey, version);
    }

    /**
     * Reads the version saved by persistResponse from the same group.
     */
    private static String readVersion() {
        FlashChange incrementalChange = $flashChange;
        return incrementalChange != null ? (String) incrementalChange._access$dispatch("d.()Ljava/lang/String;") : PreferenceUtils.getString3(cacheGroup, versionKey);
    }
}
