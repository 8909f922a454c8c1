package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older guest screens the old web page opens (CLIENT /tmsv4): a villa channel article, and the legacy booking
 * form's price and order over the store's units and orders.
 */
class LegacyGuestEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {articleId} -> the article: id, title, introduction, its paragraphs as text sections (itemType 1),
        // its units (unitID, unitName, defaultPictureURL). Unknown article: 1.
        server.route("/tmsv4/GetVillaChannelArticle", call -> {
            int id = call.intParam("articleId", 0);
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Store.VillaArticle article = store.villaArticles.get(id);
                if (article == null) {
                    throw new StubServer.ApiError(1, "该文章不存在");
                }
                List<Object> sections = new ArrayList<>();
                for (String paragraph : article.paragraphs) {
                    Map<String, Object> text = new LinkedHashMap<>();
                    text.put("itemType", 1);
                    text.put("text", paragraph);
                    sections.add(text);
                }
                List<Object> units = new ArrayList<>();
                for (Store.Unit unit : article.units) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("unitID", unit.unitId);
                    u.put("unitName", unit.name);
                    u.put("defaultPictureURL", unit.picture);
                    units.add(u);
                }
                content.put("id", article.id);
                content.put("title", article.title);
                content.put("introduction", article.introduction);
                content.put("richTextContent", sections);
                content.put("units", units);
            }
            return content;
        });
    }
}
