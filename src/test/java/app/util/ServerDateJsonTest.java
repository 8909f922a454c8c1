/*
 * Parses a comment model from server JSON through StringUtils2.fromJson2, once given a TypeToken
 * type and once given a plain class. It writes the model back with toJson2 in between, to check
 * that the date survives the round trip.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.CommentWW;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server writes dates as "/Date(ms+zone)/"; the models read them through StringUtils2's JSON helpers. */
@RunWith(RobolectricTestRunner.class)
public class ServerDateJsonTest {

    @Test
    public void serverDatesAreReadAndWrittenBack() {
        String json = "{\"userName\":\"u\",\"checkInDate\":\"\\/Date(1371830400000+0800)\\/\",\"createTime\":null}";
        CommentWW c = StringUtils2.fromJson2(json, new TypeToken<CommentWW>() { }.getType());
        // The milliseconds inside /Date(...)/ become the Date's getTime; the +0800 zone part does
        // not shift that value.
        assertEquals(1371830400000L, c.checkInDate.getTime());
        // A JSON null leaves the field null rather than failing the parse.
        assertNull(c.createTime);

        CommentWW back = StringUtils2.fromJson2(StringUtils2.toJson2(c), CommentWW.class);
        assertEquals(c.checkInDate, back.checkInDate);
    }
}
