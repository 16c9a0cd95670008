package com.allevel.smartdevicecontrol.biz.impl.LinkageBiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

public class LinkageBiz extends CustomBiz {
    /**
     * Package-private reference that every request method depends on; it is filled in the
     * constructor.
     */
    HttpDataSource httpDataSource;
    public LinkageBiz(BizCallback mCallback) {
        super(mCallback);
        if (httpDataSource == null) {
            // Fetched once per instance, after super has stored the callback, so both are in place
            // before any request can run.
            httpDataSource = HttpDataSource.getHttpDataSource();
        }
    }

    public void getTaskByLoginName(String loginName, String userId) {
        // The data array reaches callback as the varargs array itself, so its elements and their
        // order are kept.
        httpDataSource.getTaskByLoginName(loginName,userId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void getAllDeviceSubByLoginName(String loginName) {
        httpDataSource.getAllDeviceSubByLoginName(loginName,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void addTask(String userGroupId, String userRoomId, String taskName) {
        // Group, room and name are sent as three separate strings with no validation here, so
        // empty or null values reach the data source unchanged.
        httpDataSource.addTask(userGroupId,userRoomId,taskName,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void delTask(String userAutoTaskId) {
        httpDataSource.delTask(userAutoTaskId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void delTaskTodo(String userAutoTodoId) {
        httpDataSource.delTaskTodo(userAutoTodoId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void addTaskTodoDevice(String taskId, String todoId) {
        httpDataSource.addTaskTodoDevice(taskId,todoId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    /**
     * Changes the group and room of an existing task, while the name is changed through editTask
     * instead.
     */
    public void updateTask(String userAutoTaskId, String userGroupId, String userRoomId) {
        httpDataSource.updateTask(userAutoTaskId,userGroupId,userRoomId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void editTask(String loginName, String userId, String taskName) {
        // Identifies the target by loginName and userId rather than by a task id, unlike
        // updateTask.
        httpDataSource.editTask(loginName,userId,taskName,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void updateTaskTodo(String userAutoTodoId) {
        httpDataSource.updateTaskTodo(userAutoTodoId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void addTaskTriggerDevice(String taskId, String triggerId) {
        // Same ordering rule as addTaskTodoDevice: task id first, then trigger id, both unchecked
        // strings.
        httpDataSource.addTaskTriggerDevice(taskId,triggerId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void updateTaskTrigger(String userAutoTriggerId) {
        // Sends only the trigger id, mirroring updateTaskTodo for trigger entries.
        httpDataSource.updateTaskTrigger(userAutoTriggerId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }

    public void getScene(String loginName, String userId) {
        // Scenes are fetched with the same loginName and userId pair that getTaskByLoginName uses.
        httpDataSource.getScene(loginName,userId,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callback.success(data);
            }
            @Override
            public void failed(String data) {
                callback.failed(data);
            }
        });
    }
}
