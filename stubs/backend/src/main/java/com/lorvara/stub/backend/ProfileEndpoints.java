package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.refused;
import static com.lorvara.stub.backend.BackendServer.signedIn;
import static com.lorvara.stub.backend.JobEndpoints.fields;

import com.google.gson.JsonNull;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Reply;
import com.lorvara.stub.backend.BackendServer.Request;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profile area's endpoints: push device tokens, the support chat's sign-in token and the user
 * guide document.
 */
final class ProfileEndpoints {
    private static final String API = "share/api_and/";

    /** Push device tokens: the signed-in user's id, or 0 for a device nobody has signed in on. */
    private final Map<String, Integer> deviceTokens = new ConcurrentHashMap<>();

    void register(Map<String, Handler> routes) {
        routes.put(API + "insertfirebasedevicetoken", r -> saveDeviceToken(r, 0));
        routes.put(API + "updateuserfirebasedevicetoken", signedIn(r -> saveDeviceToken(r, r.userId())));
        routes.put(API + "zendeskJWTToken", signedIn(this::chatToken));
        routes.put("share/view/userguide.pdf", r -> new Reply(200, null, onePagePdf("Scan the code on the bike to start a ride."), "application/pdf"));
    }

    private Reply saveDeviceToken(Request r, int userId) {
        String token = r.field("device_token");
        if (token == null || token.isBlank()) {
            return refused(r, "No device token");
        }
        deviceTokens.put(token, userId);
        System.out.println("[backend] device token saved for user " + userId);
        return ok(r, JsonNull.INSTANCE);
    }

    /** A token naming the user, signed with the user's session token (the chat service checks neither here). */
    private Reply chatToken(Request r) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"external_id\":\"" + r.userId() + "\",\"scope\":\"user\"}").getBytes(StandardCharsets.UTF_8));
        // Unlike a standard HS256 JWT, whose third part is an HMAC-SHA256 of the first two parts,
        // this signature is BackendServer.md5 over header, dot and payload followed by the
        // request's sign header, so a standard JWT check would reject it.
        String signature = BackendServer.md5(header + "." + payload + r.headers().getFirst("sign"));
        return ok(r, fields("jwt", header + "." + payload + "." + signature));
    }

    /** A one-page PDF with the given lines of text (the user guide, a receipt). */
    static byte[] onePagePdf(String... lines) {
        StringBuilder shown = new StringBuilder("BT /F1 18 Tf 24 TL 72 720 Td");
        for (String line : lines) {
            shown.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        String text = shown.append(" ET").toString();
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
