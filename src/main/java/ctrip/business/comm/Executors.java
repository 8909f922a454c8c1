package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/** Runs a business (SOTP) request and waits for its answer; see {@link SOTPClient} (no gateway connection). */
public class Executors {

    public static BusinessResponseEntity doService(BusinessRequestEntity request, Class<?> responseClass) {
        request.setResponseClass(responseClass);
        return SOTPClient.connectionFailed("no SOTP gateway connection");
    }
}
