/*
 * Provides one lazily created shared FDInitManager that inherits all initialization behavior.
 */
package com.fenmerex.sdk;

public class FDInitManager extends FDInitBaseManager {
    static FDInitManager g_instance;
    public static FDInitManager getInstance(){
       if(g_instance == null){
           g_instance = new FDInitManager();
       }
       return g_instance;
    }
}
