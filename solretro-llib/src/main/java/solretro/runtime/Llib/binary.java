/*
 * Wraps binary-port file I/O as callable runtime procedures, each backed by a foreign call. The
 * static block builds one instance per operation and gives it an index and an arity. funcall1,
 * funcall2 and apply switch on that index to a private entry method. The entry method checks
 * argument types and either calls the matching public static wrapper or throws a type error
 * through foreign.fail. The wrappers forward to foreign and rethrow any throwable unchanged.
 * Module initialization runs once, guarded by moduleInitialized, and initializes the imported
 * modules first.
 */
package solretro.runtime.Llib;

import solretro.bbool;
import solretro.bchar;
import solretro.binary_port;
import solretro.bint;
import solretro.foreign;
import solretro.pair;
import solretro.procedure;
import solretro.runtime.Unsafe.intext;
import solretro.unspecified;

import java.io.Serializable;

/**
 * A single class serves every operation: the inherited index field selects the behaviour, so the
 * instances differ only in index and arity.
 */
public class binary extends procedure implements Serializable
{
   public static String __the_module_name__ = "__binary";
   public static procedure BgL_inputzd2stringzd2envz00;
   public static procedure BgL_outputzd2stringzd2envz00;
   /**
    * Starts as null. The first initialization sets it to bbool.faux, and later initialization
    * calls test for that value to return early.
    */
   private static Object moduleInitialized;
   public static procedure BgL_flushzd2binaryzd2portzd2envzd2;
   public static procedure BgL_openzd2outputzd2binaryzd2filezd2envz00;
   public static procedure BgL_outputzd2charzd2envz00;
   public static procedure BgL_inputzd2charzd2envz00;
   /**
    * These byte arrays are built in the static block. They supply the source file, procedure names
    * and expected type names that each entry method passes into its type error.
    */
   private static byte[] sourceFile;
   private static byte[] openOutputFileProc;
   private static byte[] bstringType;
   private static byte[] appendOutputFileProc;
   private static byte[] openInputFileProc;
   private static byte[] closePortProc;
   private static byte[] binaryPortType;
   private static byte[] flushPortProc;
   private static byte[] inputObjProc;
   private static byte[] outputObjProc;
   private static byte[] outputCharProc;
   private static byte[] bcharType;
   private static byte[] outputByteProc;
   private static byte[] bintType;
   private static byte[] inputCharProc;
   private static byte[] outputStringProc;
   private static byte[] inputStringProc;
   private static byte[] inputFillStringProc;
   private static byte[] moduleName;
   public static procedure BgL_inputzd2fillzd2stringz12zd2envzc0;
   public static procedure BgL_closezd2binaryzd2portzd2envzd2;
   public static procedure BgL_outputzd2bytezd2envz00;
   public static procedure BgL_binaryzd2portzf3zd2envzf3;
   public static procedure BgL_outputzd2objzd2envz00;
   public static procedure BgL_appendzd2outputzd2binaryzd2filezd2envz00;
   public static procedure BgL_inputzd2objzd2envz00;
   public static procedure BgL_openzd2inputzd2binaryzd2filezd2envz00;

   /**
    * Creates fourteen instances with indices 0 to 13. Each index must match a case in the dispatch
    * methods for its arity, or calls fall through to the superclass.
    */
   static
   {
	   // Arity 2 pairs with funcall2, and arity 1 with funcall1. The index-to-entry mapping in
	   // apply must agree with both.
	   BgL_inputzd2stringzd2envz00 = new binary();
	   BgL_inputzd2stringzd2envz00.index = 0;
	   BgL_inputzd2stringzd2envz00.arity=2;
	   BgL_outputzd2stringzd2envz00 = new binary();
	   BgL_outputzd2stringzd2envz00.index = 1;
	   BgL_outputzd2stringzd2envz00.arity=2;
	   BgL_flushzd2binaryzd2portzd2envzd2 = new binary();
	   BgL_flushzd2binaryzd2portzd2envzd2.index = 2;
	   BgL_flushzd2binaryzd2portzd2envzd2.arity=1;
	   BgL_openzd2outputzd2binaryzd2filezd2envz00 = new binary();
	   BgL_openzd2outputzd2binaryzd2filezd2envz00.index = 3;
	   BgL_openzd2outputzd2binaryzd2filezd2envz00.arity=1;
	   BgL_outputzd2charzd2envz00 = new binary();
	   BgL_outputzd2charzd2envz00.index = 4;
	   BgL_outputzd2charzd2envz00.arity=2;
	   BgL_inputzd2charzd2envz00 = new binary();
	   BgL_inputzd2charzd2envz00.index = 5;
	   BgL_inputzd2charzd2envz00.arity=1;
	   BgL_inputzd2fillzd2stringz12zd2envzc0 = new binary();
	   BgL_inputzd2fillzd2stringz12zd2envzc0.index = 6;
	   BgL_inputzd2fillzd2stringz12zd2envzc0.arity=2;
	   BgL_closezd2binaryzd2portzd2envzd2 = new binary();
	   BgL_closezd2binaryzd2portzd2envzd2.index = 7;
	   BgL_closezd2binaryzd2portzd2envzd2.arity=1;
	   BgL_outputzd2bytezd2envz00 = new binary();
	   BgL_outputzd2bytezd2envz00.index = 8;
	   BgL_outputzd2bytezd2envz00.arity=2;
	   BgL_binaryzd2portzf3zd2envzf3 = new binary();
	   BgL_binaryzd2portzf3zd2envzf3.index = 9;
	   BgL_binaryzd2portzf3zd2envzf3.arity=1;
	   BgL_outputzd2objzd2envz00 = new binary();
	   BgL_outputzd2objzd2envz00.index = 10;
	   BgL_outputzd2objzd2envz00.arity=2;
	   BgL_appendzd2outputzd2binaryzd2filezd2envz00 = new binary();
	   BgL_appendzd2outputzd2binaryzd2filezd2envz00.index = 11;
	   BgL_appendzd2outputzd2binaryzd2filezd2envz00.arity=1;
	   BgL_inputzd2objzd2envz00 = new binary();
	   BgL_inputzd2objzd2envz00.index = 12;
	   BgL_inputzd2objzd2envz00.arity=1;
	   BgL_openzd2inputzd2binaryzd2filezd2envz00 = new binary();
	   BgL_openzd2inputzd2binaryzd2filezd2envz00.index = 13;
	   BgL_openzd2inputzd2binaryzd2filezd2envz00.arity=1;

	   // moduleName is also passed to every imported module's initializer. The remaining strings
	   // appear only inside type errors.
	   moduleName = foreign.jstring_to_bstring("__binary");
	   inputFillStringProc = foreign.jstring_to_bstring("&input-fill-string!");
	   inputStringProc = foreign.jstring_to_bstring("&input-string");
	   outputStringProc = foreign.jstring_to_bstring("&output-string");
	   inputCharProc = foreign.jstring_to_bstring("&input-char");
	   bintType = foreign.jstring_to_bstring("bint");
	   outputByteProc = foreign.jstring_to_bstring("&output-byte");
	   bcharType = foreign.jstring_to_bstring("bchar");
	   outputCharProc = foreign.jstring_to_bstring("&output-char");
	   outputObjProc = foreign.jstring_to_bstring("&output-obj");
	   inputObjProc = foreign.jstring_to_bstring("&input-obj");
	   flushPortProc = foreign.jstring_to_bstring("&flush-binary-port");
	   binaryPortType = foreign.jstring_to_bstring("binary-port");
	   closePortProc = foreign.jstring_to_bstring("&close-binary-port");
	   openInputFileProc = foreign.jstring_to_bstring("&open-input-binary-file");
	   appendOutputFileProc = foreign.jstring_to_bstring("&append-output-binary-file");
	   bstringType = foreign.jstring_to_bstring("bstring");
	   openOutputFileProc = foreign.jstring_to_bstring("&open-output-binary-file");
	   sourceFile = foreign.jstring_to_bstring("/home/user/src/solretro4.3g/runtime/Llib/binary.scm");
   }

   /**
    * Handles the eight one-argument indices (2, 3, 5, 7, 9, 11, 12, 13). For example, the instance
    * with index 5 reaches inputCharEntry.
    */
   public Object funcall1(Object a1)
   {
      switch( index )
      {

         case 13 :
            return openInputBinaryFileEntry( this, a1 );

         case 12 :
            return inputObjEntry( this, a1 );

         case 11 :
            return appendOutputBinaryFileEntry( this, a1 );

         case 9 :
            return binaryPortPEntry( this, a1 );

         case 7 :
            return closeBinaryPortEntry( this, a1 );

         case 5 :
            return inputCharEntry( this, a1 );

         case 3 :
            return openOutputBinaryFileEntry( this, a1 );

         case 2 :
            return flushBinaryPortEntry( this, a1 );
       }
      // Any other index, including the two-argument ones, is left to procedure's own handling.
      return super.funcall1( a1 );
   }


   /**
    * Handles the six two-argument indices (0, 1, 4, 6, 8, 10). The argument order passed to each
    * entry is port first, then the value.
    */
   public Object funcall2(Object a1, Object a2)
   {
      switch( index )
      {

         case 10 :
            return outputObjEntry( this, a1, a2);

         case 8 :
            return outputByteEntry( this, a1, a2);

         case 6 :
            return inputFillStringEntry( this, a1, a2 );

         case 4 :
            return outputCharEntry( this, a1, a2 );

         case 1 :
            return outputStringEntry( this, a1, a2 );

         case 0 :
            return inputStringEntry( this, a1, a2 );
       }
      return super.funcall2( a1, a2 );
   }


   /**
    * Takes the arguments as a pair list. One-argument operations read only the first car, and
    * two-argument operations read the car of the first two pairs. Elements beyond the arity are
    * not read.
    */
   public Object apply(Object args)
   {
      switch( index )
      {

         case 13 :
            return openInputBinaryFileEntry( this, ((pair)(args)).car );

         case 12 :
            return inputObjEntry( this, ((pair)(args)).car );

         case 11 :
            return appendOutputBinaryFileEntry( this, ((pair)(args)).car );

         // Walks one step down the list to fetch the second argument. The walk casts the cdr to
         // pair before reading its car.
         case 10 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return outputObjEntry( this, a1, a2 );
            }

         case 9 :
            return binaryPortPEntry( this, ((pair)(args)).car );

         case 8 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return outputByteEntry( this, a1, a2 );
            }

         case 7 :
            return closeBinaryPortEntry( this, ((pair)(args)).car );

         case 6 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return inputFillStringEntry( this, a1, a2 );
            }

         case 5 :
            return inputCharEntry( this, ((pair)(args)).car );

         case 4 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return outputCharEntry( this, a1, a2 );
            }

         case 3 :
            return openOutputBinaryFileEntry( this, ((pair)(args)).car );

         case 2 :
            return flushBinaryPortEntry( this, ((pair)(args)).car );

         case 1 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return outputStringEntry( this, a1, a2 );
            }

         case 0 :
            {
               pair p = (pair)(args);
               Object a1 = p.car;
               p = (pair)(p.cdr);
               Object a2 = p.car;
               return inputStringEntry( this, a1, a2 );
            }
       }
      // Indices outside 0 to 13 fall back to the superclass.
      return super.apply(args);
   }


   public binary()
   {
   }

   /**
    * Initialization entry with checksum 0 and a null caller name.
    */
   public static void solretro_dlopen_init() {
      BgL_modulezd2initializa7ationz75( 0, null);
   }
   /**
    * Every call after the first returns unspecified without running the init steps again. The
    * checksum and from parameters are not read here.
    */
   public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
   {
      if (moduleInitialized==bbool.faux)
      {
         return unspecified.unspecified;
      }
      else
      {
         // The flag is set before the init steps run, so a nested call reached while they run
         // returns early instead of repeating them.
         moduleInitialized = bbool.faux;
         gcRootsInit();
         importedModulesInit();
         objectInit();
         genericInit();
         // The imported modules are initialized before the object, generic and method steps. The
         // method step's result is the return value.
         return methodInit();
      }
   }

   private static Object gcRootsInit()
   {
      return unspecified.unspecified;
   }

   /**
    * Binary-port test that both binaryPortPEntry and the typed entry checks rely on, through
    * foreign.BINARY_PORTP.
    */
   public static boolean BgL_binaryzd2portzf3z21(Object o)
   {
      return foreign.BINARY_PORTP(o);
   }


   /**
    * The catch relies on rethrow to let any throwable from the foreign call, checked or not, leave
    * this method unchanged. The same pattern appears in every wrapper below.
    */
   public static Object BgL_openzd2outputzd2binaryzd2filezd2(byte[] name)
   {
      try { return foreign.open_output_binary_file(name);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_appendzd2outputzd2binaryzd2filezd2(byte[] name)
   {
      try { return foreign.append_output_binary_file(name);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_openzd2inputzd2binaryzd2filezd2(byte[] name)
   {
      try { return foreign.open_input_binary_file(name);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_closezd2binaryzd2portz00(binary_port port)
   {
      try { return foreign.close_binary_port(port);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_flushzd2binaryzd2portz00(binary_port port)
   {
      try { return foreign.bgl_flush_binary_port(port);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_inputzd2objzd2(binary_port port)
   {
      try { return foreign.input_obj(port);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   public static Object BgL_outputzd2objzd2(binary_port port, Object obj)
   {
      try { return foreign.output_obj(port, obj);}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   /**
    * Sends the byte to the port through foreign.BGL_OUTPUT_CHAR.
    */
   public static Object BgL_outputzd2charzd2(binary_port port, byte c)
   {
	   	   try {
            return foreign.BGL_OUTPUT_CHAR(port, c );
         }
         catch( Throwable e ) {
            throw rethrow(e);
         }

   }

   /**
    * Uses the same foreign.BGL_OUTPUT_CHAR call as the char output. A byte and a char reach the
    * port by one path, differing only in how the entry method derives the byte.
    */
   public static Object BgL_outputzd2bytezd2(binary_port port, byte b)
   {
	   try {
		   return foreign.BGL_OUTPUT_CHAR(port, b );
	   }
	   catch( Throwable e ) {
		   throw rethrow(e);
	   }

   }


   /**
    * Returns a shared bchar for a read character, or foreign.BEOF when foreign.BGL_INT_EOFP
    * reports end of input. The EOF check must run before the conversion.
    */
   public static Object BgL_inputzd2charzd2(binary_port port)
   {
	   try {
		   int result = foreign.BGL_INPUT_CHAR(port);
		   if (!foreign.BGL_INT_EOFP(result))
		   {
			   // The & 255 keeps the index within 0 to 255 whatever sign INT_TO_CHAR gives. For
			   // example, -1 becomes 255 and -2 becomes 254.
			   return bchar.allocated[(foreign.INT_TO_CHAR(result) & 255)];
		   }
		   else {
			   return foreign.BEOF;
		   }
	   }
	   catch (Throwable e) {
		   throw rethrow(e);
	   }

   }


   /**
    * The int count from bgl_output_string is boxed with foreign.BINT before it is returned.
    * Callers receive a bint, not a Java int.
    */
   public static Object BgL_outputzd2stringzd2(binary_port port, byte[] s)
   {
      try { return foreign.BINT(foreign.bgl_output_string(port, s));}
         catch (Throwable e) {
            
            throw rethrow(e); 
            }
            
   }


   /**
    * Returns the byte array from bgl_input_string unchanged. The length comes from the bint value
    * unwrapped in inputStringEntry.
    */
   public static byte[] BgL_inputzd2stringzd2(binary_port port, int length)
   {
	   try { return foreign.bgl_input_string(port, length);}
	   catch (Throwable e) {

		   throw rethrow(e);
	   }

   }


   /**
    * Returns a raw int. inputFillStringEntry boxes it as a bint for the procedure interface.
    */
   public static int BgL_inputzd2fillzd2stringz12z12(binary_port port, byte[] buf)
   {
	   try { return foreign.bgl_input_fill_string(port, buf);}
	   catch (Throwable e) {

		   throw rethrow(e);
	   }

   }


   private static Object objectInit()
   {
      return unspecified.unspecified;
   }

   private static Object genericInit()
   {
      return unspecified.unspecified;
   }

   private static Object methodInit()
   {
      return unspecified.unspecified;
   }

   /**
    * Initializes six imported modules in a fixed order, each with the number shown and this
    * module's name. The result of the last call is returned.
    */
   private static Object importedModulesInit()
   {
	   error.BgL_modulezd2initializa7ationz75( 330490148, moduleName );
	   intext.BgL_modulezd2initializa7ationz75( 6305717, moduleName );
	   param.BgL_modulezd2initializa7ationz75( 453939141, moduleName );
	   bexit.BgL_modulezd2initializa7ationz75( 340267792, moduleName );
	   object.BgL_modulezd2initializa7ationz75( 193422112, moduleName );
    return thread.BgL_modulezd2initializa7ationz75( 224967693, moduleName );
}

   /**
    * A byte array is accepted as the file name. Any other object is reported as not being a
    * bstringType value.
    */
   private static Object openInputBinaryFileEntry(procedure env, Object arg1)
   {
      if (arg1 instanceof byte[])
      {
         return BgL_openzd2inputzd2binaryzd2filezd2((byte[])arg1);
      }
      else
      {
		  // Builds a type error from sourceFile, the number shown, the procedure name, the
		  // expected type name and the offending object. Everything it needs comes from the static
		  // block. The result of foreign.fail is thrown.
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(6218), openInputFileProc, bstringType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object inputObjEntry(procedure env, Object arg1)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         return BgL_inputzd2objzd2((binary_port)arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7093), inputObjProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object appendOutputBinaryFileEntry(procedure env, Object arg1)
   {
      if (arg1 instanceof byte[])
      {
         return BgL_appendzd2outputzd2binaryzd2filezd2((byte[])arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(5921), appendOutputFileProc, bstringType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object outputObjEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         return BgL_outputzd2objzd2((binary_port)arg1, arg2);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7375), outputObjProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   /**
    * Returns the shared bbool.vrai or bbool.faux objects rather than a Java boolean, so the result
    * can go back through funcall1 or apply.
    */
   private static bbool binaryPortPEntry(procedure env, Object arg1)
   {
      if (BgL_binaryzd2portzf3z21(arg1))
      {
         return bbool.vrai;
      }
      else
      {
         return bbool.faux;
      }
   }

   /**
    * The port is checked before the byte argument. If both are wrong, the error names
    * binaryPortType and carries arg1. Both errors use the same number.
    */
   private static Object outputByteEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         binary_port port = (binary_port)arg1;
         if ((arg2 instanceof bint))
         {
            // Only a bint is accepted. Its value is narrowed with foreign.BINT_TO_BYTE before
            // output.
            return BgL_outputzd2bytezd2(port, foreign.BINT_TO_BYTE((bint)arg2));
         }
         else
         {
			throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7960), outputByteProc, bintType, arg2 ), foreign.BFALSE, foreign.BFALSE );

         }
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7960), outputByteProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object closeBinaryPortEntry(procedure env, Object arg1)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         return BgL_closezd2binaryzd2portz00((binary_port)arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(6515), closePortProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   /**
    * Checks the port, then requires a byte array buffer. The int returned by the fill call is
    * boxed as a bint.
    */
   private static bint inputFillStringEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         binary_port port = (binary_port)arg1;
         if ((arg2 instanceof byte[]))
         {
            return foreign.BINT(BgL_inputzd2fillzd2stringz12z12(port, (byte[])arg2));
         }
         else
         {
			throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(9201), inputFillStringProc, bstringType, arg2 ), foreign.BFALSE, foreign.BFALSE );

         }
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(9201), inputFillStringProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object inputCharEntry(procedure env, Object arg1)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         return BgL_inputzd2charzd2((binary_port)arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(8245), inputCharProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   /**
    * Checks the port first and then requires a bchar, so a wrong port is reported even when the
    * char is also wrong.
    */
   private static Object outputCharEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         binary_port port = (binary_port)arg1;
         if ((arg2 instanceof bchar))
         {
            // The bchar's value field is passed straight through as the byte to write.
            return BgL_outputzd2charzd2(port, ((bchar)arg2).value);
         }
         else
         {
			throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7669), outputCharProc, bcharType, arg2 ), foreign.BFALSE, foreign.BFALSE );

         }
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(7669), outputCharProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object openOutputBinaryFileEntry(procedure env, Object arg1)
   {
      if (arg1 instanceof byte[])
      {
         return BgL_openzd2outputzd2binaryzd2filezd2((byte[])arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(5623), openOutputFileProc, bstringType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   private static Object flushBinaryPortEntry(procedure env, Object arg1)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         return BgL_flushzd2binaryzd2portz00((binary_port)arg1);
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(6808), flushPortProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   /**
    * Checks the port and then the string. A non-byte-array second argument is reported against
    * bstringType.
    */
   private static Object outputStringEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         binary_port port = (binary_port)arg1;
         if ((arg2 instanceof byte[]))
         {
            return BgL_outputzd2stringzd2(port, (byte[])arg2);
         }
         else
         {
			throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(8609), outputStringProc, bstringType, arg2 ), foreign.BFALSE, foreign.BFALSE );

         }
      }
      else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(8609), outputStringProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   /**
    * Port first, then the length argument. Only a bint is accepted as the length.
    */
   private static byte[] inputStringEntry(procedure env, Object arg1, Object arg2)
   {
      if (foreign.BINARY_PORTP(arg1))
      {
         binary_port port = (binary_port)arg1;
         if ((arg2 instanceof bint))
         {
            // The length is the unwrapped int value of the bint. The resulting byte array is
            // returned directly, not boxed.
            return BgL_inputzd2stringzd2(port, ((bint)arg2).value);
	    }
         else
         {
			throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(8904), inputStringProc, bintType, arg2 ), foreign.BFALSE, foreign.BFALSE );

         }
      }
    else
      {
		  throw foreign.fail( error.BgL_typezd2errorzd2( sourceFile, foreign.BINT(8904), inputStringProc, binaryPortType, arg1 ), foreign.BFALSE, foreign.BFALSE );

      }
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // The cast to T is erased, so no runtime check occurs and checked exceptions escape
      // undeclared. The method never returns normally. Its RuntimeException return type only lets
      // callers write throw rethrow(e), so the compiler sees each catch path end in a throw.
      throw (T) thrown;
   }
}
