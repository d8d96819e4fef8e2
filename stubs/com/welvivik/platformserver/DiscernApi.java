// Part of the freight platform's stand-in (see PlatformServer): text recognition of document photos
// (discernApiSettingController), which can't be done here: it recognises nothing. Each call answers
// an empty result, so the app keeps the photo and the user types the fields.
package com.welvivik.platformserver;

import com.google.gson.JsonObject;

final class DiscernApi {
    private DiscernApi() {
    }

    static void register(PlatformServer s) {
        for (String document : new String[] {"drivingLicence", "idCardFront", "idCardBack", "bankcard", "vehicleLicence"}) {
            s.route("api/user-service/discernApiSettingController/" + document, x -> {
                x.user();
                JsonObject nothing = new JsonObject();
                // The app reads a vehicle licence's fields as texts (it splits vehSize): they come empty.
                if (document.equals("vehicleLicence")) {
                    for (String field : new String[] {"address", "certificationUnit", "engineNo", "issueDate", "model", "owner",
                            "plateNo", "registerDate", "vehicleType", "useCharacter", "vehFuelType", "vehLoad", "vehSize", "vin"}) {
                        nothing.addProperty(field, "");
                    }
                }
                return nothing;
            });
        }
    }
}
