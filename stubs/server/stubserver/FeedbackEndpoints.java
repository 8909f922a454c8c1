package stubserver;

/** Feedback: a user's opinion of the app and a contact number, kept in Store.feedback. */
class FeedbackEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {content, name, mobile} -> no content; stored with the session user (0 when not logged in).
        // No content: 1. CLIENT /tmsv4/Feedback (a guest), PMS /v1/savefeedback (a landlord).
        StubServer.Endpoint save = call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(1, "请填写反馈内容");
            }
            Store.User user = store.userOfToken(call.token());
            Store.Feedback feedback = new Store.Feedback();
            feedback.userID = user == null ? 0 : user.userID;
            feedback.content = content;
            feedback.name = call.param("name");
            feedback.mobile = call.param("mobile");
            synchronized (store) {
                store.feedback.add(feedback);
            }
            return null;
        };
        server.route("/tmsv4/Feedback", save);
        server.route("/v1/savefeedback", save);
    }
}
