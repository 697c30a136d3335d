/*
 * Keeps an ordered set of video renders in a deque, front first, with at most one render per
 * string id, and offers id lookups, highlight queries and cloning. pushBack and pushFront throw
 * for a render whose width or height is not positive, and return false for an id already present.
 * The capacity of 16 is only reported by getCapacity and hasFreeSpace, and the push methods do not
 * check it, so callers must test hasFreeSpace themselves. insertAfterRemoveFromLast puts a new
 * render at the front, shifts the others back one slot, drops the last one and reports each change
 * to a VideoRenderEvent callback.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.sdklib.SdkLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

//Render 窗口列表
public final class VideoRenderQueue {

    public static final String TAG = "VideoRenderQueue";

    /**
     * Double-ended Queue
     */
    public ArrayDeque<VideoRenderInterface> mQueue = null;

    //  ---------capacity
    public final int mQueueCapacity = 16;

    public VideoRenderQueue(){
        mQueue = new ArrayDeque();
    }

    public void clear(){
        mQueue.clear();
    }

    public int getCapacity(){
        return mQueueCapacity;
    }


    public VideoRenderQueue cloneQueue(){

        VideoRenderQueue clonedQueue = new VideoRenderQueue();

        // Each render is copied with cloneRender and re-added through pushBack, so the copy keeps
        // the same ids and order. It throws if any render has a non-positive size.
        Iterator<VideoRenderInterface> it = mQueue.iterator();

        while (it.hasNext()){
            VideoRenderInterface r = it.next();
            clonedQueue.pushBack(r.cloneRender());
        }

        return clonedQueue;
    }

    private boolean isValidRender(VideoRenderInterface render){
        boolean valid = true;

        // For example, width 50 with height 0 fails, while position is not checked at all.
        if(render.getWidthPercent()<=0 || render.getHeightPercent() <= 0)
            valid = false;

        return valid;
    }

    public boolean exist(String id){
        if(mQueue != null && mQueue.size()>0){
            Iterator<VideoRenderInterface> iterator = mQueue.iterator();
            while (iterator.hasNext()){
                VideoRenderInterface currRender = iterator.next();
                // String.equals on the stored id means a null argument never matches, but a render
                // whose id is null would throw here.
                if(currRender.getId().equals(id))
                    return true;
            }
        }
        return false;
    }


    //find highlighted video
    public VideoRenderInterface findCurrActiveVideo(){
        if(mQueue != null && mQueue.size()>0){
            Iterator<VideoRenderInterface> iterator = mQueue.iterator();
            while (iterator.hasNext()){
                VideoRenderInterface currRender = iterator.next();
                // Returns the first highlighted render counting from the front and ignores any
                // later highlighted ones.
                if(currRender.isHighlighted())
                    return currRender;
            }
        }
        return null;
    }


    public List<VideoRenderInterface> getAllHighlighted(){
        // An empty queue yields null rather than an empty list, so callers must check for null.
        if(mQueue != null && mQueue.size() > 0){
            Iterator<VideoRenderInterface> iterator = mQueue.iterator();
            List<VideoRenderInterface> highlightedRenderList = new ArrayList<>();
            while (iterator.hasNext()){
                VideoRenderInterface currRender = iterator.next();
                if(currRender.isHighlighted())
                    highlightedRenderList.add(currRender);
            }
            return highlightedRenderList;
        }
        return null;
    }


    public VideoRenderInterface getRenderById(String id){
        if(mQueue != null && mQueue.size()>0){
            Iterator<VideoRenderInterface> iterator = mQueue.iterator();
            while (iterator.hasNext()){
                VideoRenderInterface currRender = iterator.next();
                if(currRender.getId().equals(id))
                    return currRender;
            }
        }
        return null;
    }

    public int getSize(){
        return mQueue.size();
    }



    public boolean hasFreeSpace(){
        return (mQueue.size() < mQueueCapacity) ? true : false;
    }


    //  pop the last render and then add the input render
    public boolean insertAfterRemoveFromLast(VideoRenderInterface touchRender, VideoRenderEvent callback){
        // Example with queue [A, B, C] and new render T: A copies its geometry into T, B into A
        // and C into B, giving list [T, A, B]. C gets onRemoveFrom, then T is pushed with onAdd
        // and A and B with onUpdate, so each old render moves one slot back into the place of the
        // render behind it. With a single render A, T simply takes A's place. An empty queue
        // returns false and changes nothing.
        boolean ret = false;

        if(mQueue != null && mQueue.size() > 0){

            Objects.requireNonNull(touchRender);

            if(touchRender == null)return false;


            VideoRenderInterface inheritRender = null;
            VideoRenderInterface currRender = null;

            List<VideoRenderInterface> list = new ArrayList<>();

            int index = 0;

            // The queue is drained with popFront while inheritRender trails one step behind
            // currRender, so each popped render passes its geometry to the one popped before it.
            while (getSize() > 0){
                inheritRender = currRender;
                currRender = popFront();

                Objects.requireNonNull(currRender);
                //Inherit live video's size and position
                if(index == 0){
                    //From current interface to another interface
                    currRender.extractProperty(touchRender);

                    // T is checked only after inheriting the front render's geometry, so a
                    // zero-sized front render throws here, by which point that render has already
                    // been popped.
                    if(!isValidRender(touchRender)){
                        SdkLog.instance().logError(TAG,String.format("----Invalid size :  width %d,  height %d ------",touchRender.getWidthPercent(),touchRender.getHeightPercent()));
                        throw new IllegalArgumentException("---Width or height of render must greater than zero--");
                    }

                    list.add(touchRender);
                }
                else{
                    currRender.extractProperty(inheritRender);
                    list.add(inheritRender);
                }
                index++;
            }

            // After the loop currRender is the old last render, which is not in list and is only
            // told to remove itself.
            if(currRender != null){
                //  Remove the last render
                //   ---the last render is not added into new list
                currRender.onRemoveFrom(callback);
            }else{
                SdkLog.instance().logError(TAG,String.format("-------insertAfterRemoveFromLast : Cannot remove render !------"));
            }

            if(list.size() > 0){

                //Rebuild the render queue from the shifted list

                clear();

                // touchRender is pushed and gets onAdd; every other render is pushed and gets
                // onUpdate.
                Iterator<VideoRenderInterface> it = list.iterator();

                while (it.hasNext()){
                    VideoRenderInterface movingRender = it.next();

                    // Whether a render gets onAdd or onUpdate depends on matching its id with
                    // touchRender's id, not on object identity.
                    if(touchRender.getId().equals(movingRender.getId())){
                        //Add
                        pushBack(movingRender);
                        touchRender.onAdd(callback);
                    }
                    else{
                        //Update position
                        pushBack(movingRender);

                        movingRender.onUpdate(callback);
                    }
                }
            }

            ret = true;
        }

        return ret;
    }
    
    public VideoRenderInterface popBack(){
        return mQueue.pollLast();
    }

    public VideoRenderInterface popFront(){
        return mQueue.pollFirst();
    }

    public boolean pushBack(VideoRenderInterface render){
        Objects.requireNonNull(render);

        if(!isValidRender(render)){
            SdkLog.instance().logError(TAG,String.format("----Invalid size :  width %d,  height %d ------",render.getWidthPercent(),render.getHeightPercent()));
            throw new IllegalArgumentException("---Width or height of render must greater than zero--");
        }

        if(exist(render.getId()))return false;

        mQueue.add(render);
        return true;
    }

    public boolean pushFront(VideoRenderInterface render){

        Objects.requireNonNull(render);

        if(!isValidRender(render)){
            SdkLog.instance().logError(TAG,String.format("----Invalid size :  width %d,  height %d ------",render.getWidthPercent(),render.getHeightPercent()));
            throw new IllegalArgumentException("---Width or height of render must greater than zero--");
        }

        if(exist(render.getId()))return false;

        mQueue.addFirst(render);
        return true;
    }

    /**
     * Returns a new list of the same render objects in front-to-back order, or null when the queue
     * is empty.
     */
    public List<VideoRenderInterface> toList(){

        if(mQueue != null && mQueue.size() > 0){

            Iterator<VideoRenderInterface> iterator = mQueue.iterator();

            List<VideoRenderInterface> list = new ArrayList<>();
            while (iterator.hasNext()){
                list.add(iterator.next());
            }
            return list;
        }
        return null;
    }

}
