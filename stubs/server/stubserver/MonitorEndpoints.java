package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The firewall's image captcha (CLIENT): while Store.captcha.host is set, StubServer answers every other call 999
 * with that host; the app shows an image code and sends the typed answer back.
 */
class MonitorEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Whether a call to path is stopped for the captcha. */
    static boolean challenged(Store store, String path) {
        synchronized (store) {
            return store.captcha.host != null && !path.endsWith("imagecaptchaforwaf");
        }
    }

    static void register(StubServer server) {
        Store store = server.store();

        // no parameter -> {captchaToken, imageStream (base64 PNG of a new 4-digit code)}.
        server.route("/tmsv4/applyimagecaptchaforwaf", call -> {
            String answer = String.format("%04d", RANDOM.nextInt(10000));
            String token = UUID.randomUUID().toString();
            synchronized (store) {
                store.captcha.answers.put(token, answer);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("captchaToken", token);
            content.put("imageStream", png(answer));
            return content;
        });

        // parameter {host, src}, code {token, value} -> no content; the right answer for the token (used up) lifts the
        // challenge on host. Wrong or unknown token: 1.
        server.route("/tmsv4/checkimagecaptchaforwaf", call -> {
            synchronized (store) {
                String answer = store.captcha.answers.remove(String.valueOf(call.code("token")));
                if (answer == null || !answer.equals(call.code("value"))
                        || store.captcha.host != null && !store.captcha.host.equals(call.param("host"))) {
                    throw new StubServer.ApiError(1, "验证码错误");
                }
                store.captcha.host = null;
            }
            return null;
        });
    }

    private static String png(String text) {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(text, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
