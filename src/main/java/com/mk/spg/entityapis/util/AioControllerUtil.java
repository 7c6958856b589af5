/*
 * Registers a generic controller for one entity service with Spring MVC's handler mapping at
 * runtime, so an entity gets its endpoints without a hand-written controller class. create wraps
 * the service in an AllInOneControllerImpl, looks up its handler methods by reflection, and
 * registers them as POST routes under /api/<itemUrlName>/general. Before any route info is built,
 * the shared BuilderConfiguration is given the mapping's pattern parser.
 */
package com.mk.spg.entityapis.util;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mk.spg.commonutils.bo.BaseEntity;
import com.mk.spg.commonutils.constraint.SystemInternalExceptionType;
import com.mk.spg.commonutils.exception.SystemInternalException;
import com.mk.spg.entityapis.bo.GeneralQuery;
import com.mk.spg.entityapis.controller.AllInOneControllerImpl;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class AioControllerUtil {

    private final static Logger log = LoggerFactory.getLogger(AioControllerUtil.class);

    /**
     * Spring's MVC handler mapping; routes added through registerMapping are served alongside the
     * annotated controllers.
     */
    private final RequestMappingHandlerMapping mapping;
    /**
     * Options shared by every RequestMappingInfo built here; one instance is reused across calls
     * to create.
     */
    private final RequestMappingInfo.BuilderConfiguration configuration;

    public AioControllerUtil(RequestMappingHandlerMapping mapping) {
        this.mapping = mapping;
        this.configuration = new RequestMappingInfo.BuilderConfiguration();
    }

    public <T extends BaseEntity> void create(String itemUrlName, IService<T> service) throws SystemInternalException {
        // Done before building any RequestMappingInfo, so the new routes are parsed with the same
        // pattern parser as the mapping they join.
        configuration.setPatternParser(mapping.getPatternParser());
        AllInOneControllerImpl<T> controller = new AllInOneControllerImpl<>(service);

        // For itemUrlName "user" the routes become /api/user/general/process and
        // /api/user/general/add.
        String baseUrl = "/api/" + itemUrlName + "/general";

        try{
            {
                String processPath = baseUrl + "/process";
                // Looked up by name and exact parameter types on the runtime class; a mismatch
                // raises NoSuchMethodException, which is caught below.
                Method allInOneProcessMethod = controller.getClass().getMethod("allInOneProcess", GeneralQuery.class);
                RequestMappingInfo allInOneMethodInfo = RequestMappingInfo.paths(processPath).methods(RequestMethod.POST).options(configuration).build();
                // One controller instance backs both routes; Spring rejects a second registration
                // of the same path and method as an ambiguous mapping.
                mapping.registerMapping(allInOneMethodInfo, controller, allInOneProcessMethod);
                log.info("AIO控制器（" + itemUrlName + "）注册：" + processPath);
            }

            {
                String addPath = baseUrl + "/add";
                Method addMethod = controller.getClass().getMethod("add", BaseEntity.class);
                RequestMappingInfo addInfo = RequestMappingInfo.paths(addPath).methods(RequestMethod.POST).options(configuration).build();
                mapping.registerMapping(addInfo, controller, addMethod);
                log.info("AIO控制器（" + itemUrlName + "）注册：" + addPath);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            SystemInternalExceptionType.SPG_FUNCTION_ERROR.withMessage("AIO控制器初始化失败");
        }
    }
}
